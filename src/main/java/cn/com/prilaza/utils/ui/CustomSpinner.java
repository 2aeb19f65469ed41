/*
 * A drop-down field made of a label, a text field and a button that opens a PopupWindow list of
 * choices. initSpinner finds the child views, reads the screen height, builds the popup from the
 * choice array, and sets the label and the selected text. refreshView rebuilds the popup for a new
 * array. Tapping a row writes the choice's name into the field, notifies the check listener,
 * passes the choice's tag to the YuyuePage and GouCheActivity if they are set, and closes the
 * popup. initView must run before any setter that touches the child views.
 */
package cn.com.prilaza.utils.ui;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.com.prilaza.R;
import cn.com.prilaza.activity.jisuanqi.GouCheActivity;
import cn.com.prilaza.activity.yuyue.YuyuePage;
import cn.com.prilaza.entity.MySpinnerInterface;
import cn.com.prilaza.entity.OnDismissListener;
import cn.com.prilaza.utils.DisplayUtil;

public class CustomSpinner extends LinearLayout implements MySpinnerInterface {

	public PopupWindow mPopupWindow;

	public EditText spContent;
	TextView spLabel;
	TextView tv;
	ImageButton spImgBtn;
	YuyuePage page = null;

	GouCheActivity mActivity;
	private OnDismissListener mOnDimissListener;
	private int mHeight;

	LayoutInflater inflacter;
	/**
	 * Kept in dp and converted to pixels wherever it is applied.
	 */
	private int width = 120;
	private int height = 27;
	LinearLayout.LayoutParams spContentParams;
	Context mContext;

	public interface MCheckListener {
		void checked();
	}

	public CustomSpinner(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
		// The field's layout is 120 by 28 dp by default, but it is applied to the field only in
		// setWidth.
		spContentParams = new LinearLayout.LayoutParams(
				DisplayUtil.dip2px(mContext, width),
				DisplayUtil.dip2px(mContext, height + 1));
		spContentParams.setMargins(0, 2, 0, 0);
	}


	@Override
	public void createPopuWindow(final String[] arr) {
		View contentView = getViewContent(arr);
		mPopupWindow = new PopupWindow(contentView, LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		// The popup is 20 dp wider than the field, so with the default width it gets the pixel
		// size of 140 dp.
		int width = DisplayUtil.dip2px(this.mContext, this.width + 20);
		mPopupWindow.setWidth(width);
		spImgBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The button toggles the popup. The dismiss listener runs just before the popup
				// opens, not when it closes.
				if (mPopupWindow.isShowing()) {
					mPopupWindow.dismiss();
				} else {
					if (mOnDimissListener != null) {
						mOnDimissListener.doAction();
					}
					showPopuWindow();
				}
			}
		});
	}

	@Override
	public String getContent() {
		return this.spContent.getText().toString();
	}

	public GouCheActivity getmActivity() {
		return mActivity;
	}


	private View getViewContent(String[] arr) {
		this.inflacter = (LayoutInflater) this.mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View content = inflacter.inflate(R.layout.spinnerlistview, null);
		ListView mListView = (ListView) content.findViewById(R.id.spinnerlist);
		mListView.setFocusable(true);
		mListView.setItemsCanFocus(true);
		mListView.setAdapter(new BaseAdapter() {

			@Override
			public int getCount() {
				return arr.length;
			}

			@Override
			public Object getItem(int position) {
				return position;
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(int position, View convertView,
					ViewGroup parent) {
				// each entry holds a display name and a tag separated by "TAG:"
				final String[] tmpNameAndTag = arr[position].split("TAG:");
				View view = inflacter.inflate(R.layout.spinnerlistitem, null);
				TextView tv = (TextView) view
						.findViewById(R.id.spinnerlistview_item);
				tv.setText(tmpNameAndTag[0]);
				view.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						// For an entry such as "SedanTAG:3" the field shows Sedan and the page or
						// activity receives "3".
						String name = tmpNameAndTag[0];
						spContent.setText(name);
						if (mCheckListener != null) {
							mCheckListener.checked();
						}
						if (page != null) {
							// Reading the tag needs an entry that contains the separator, since an
							// entry without it splits into one element.
							page.runTask(tmpNameAndTag[1]);
						}
						if (mActivity != null) {
							mActivity.runTask(tmpNameAndTag[1]);
						}
						mPopupWindow.dismiss();
					}
				});
				return view;
			}
		});
		return content;

	}

	private void init(String lable, String selected, final String[] arr,
			Activity ac) {
		initView();
		DisplayMetrics metric = new DisplayMetrics();
		ac.getWindowManager().getDefaultDisplay().getMetrics(metric);
		this.mHeight = metric.heightPixels;
		// With a null array no popup is built and the button gets no click listener, until
		// refreshView supplies choices.
		if (arr != null) {
			createPopuWindow(arr);
		}
		setLable(lable);
		setSelectedItem(selected);
	}

	@Override
	public void initSpinner(String lable, String selected, final String[] arr,
			Activity mActivity) {
		init(lable, selected, arr, mActivity);
	}

	@Override
	public void initSpinner(String lable, String selected, String[] arr,
			YuyuePage page, Activity mActivity) {
		init(lable, selected, arr, mActivity);
		// page is assigned after init, but it is read only when a row is tapped, so the order does
		// not affect setup.
		this.page = page;
	}

	@Override
	public void initView() {
		spLabel = (TextView) findViewById(R.id.spinnerlabel);
		spContent = (EditText) findViewById(R.id.spinnercontent);
		spImgBtn = (ImageButton) findViewById(R.id.spinnerbtn);
	}

	@Override
	public void refreshView(String[] arr) {
		// A null or empty array keeps the current popup and its choices.
		if (arr != null && arr.length != 0) {
			createPopuWindow(arr);
		}
	}

	public void requestFocu() {
		if (spImgBtn != null) {
			spImgBtn.requestFocus();
		}
	}

	public void setContentBackground(int id) {
		this.spContent.setBackgroundResource(id);
	}

	@Override
	public void setInitContent(String content) {
		this.spContent.setText(content);
	}

	@Override
	public void setLabelVisibility(int visibility) {
		if (spLabel == null) {
			new Exception("请先初始化本组件");
		}
		this.spLabel.setVisibility(visibility);
	}

	@Override
	public void setLable(String lable) {
		this.spLabel.setText(lable);
	}

	public void setmActivity(GouCheActivity mActivity) {
		this.mActivity = mActivity;
	}

	@Override
	public void setOnDismissListener(OnDismissListener listener) {
		this.mOnDimissListener = listener;
	}

	@Override
	public void setSelectedItem(String selected) {
		this.spContent.setText(selected);
	}

	/**
	 * Takes dp, which the width field keeps; the field's layout gets pixels.
	 */
	@Override
	public void setWidth(int width) {
		this.width = width;
		// Width is given in dp, stored as dp in the field, and converted to pixels for the field's
		// layout.
		this.spContentParams.width = DisplayUtil.dip2px(this.mContext, width);
		spContent.setLayoutParams(spContentParams);
	}

	public void showPopuWindow() {
		if (mPopupWindow != null && spContent != null) {
			// The popup opens just below the text field.
			mPopupWindow.showAsDropDown(spContent);
		}
	}
	private MCheckListener mCheckListener;

	public void setmCheckListener(MCheckListener mCheckListener) {
		this.mCheckListener = mCheckListener;
	}

}
