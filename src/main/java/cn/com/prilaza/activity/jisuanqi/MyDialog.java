/*
 * Shows a list of option labels passed in by the caller and returns the tapped label with its
 * paired amount as the activity result. Labels arrive under INTENT_DIALOG_KEY and amounts under
 * INTENT_DIALOG_KEY1. Both are read once in onCreate and matched by index.
 */
package cn.com.prilaza.activity.jisuanqi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.prilaza.R;
import cn.com.prilaza.utils.Constants;

/**
 * 重用Dialog类
 */
public class MyDialog extends Activity {

	// 初始化 控件
	ListView mListView;
	LayoutInflater inflacter;
	/**
	 * Amounts parallel to the displayed labels, filled as a side effect of getArr.
	 */
	String[] arr1;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.selecltdialog_layout);
		inflacter = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		initListView(getArr());

	}

	private String[] getArr() {//读取传入的选项名称和金额
		String[] arr = null;
		Intent it = getIntent();
		if (it != null && it.getExtras() != null) {
			arr = it.getStringArrayExtra(Constants.INTENT_DIALOG_KEY);
			arr1 = it.getStringArrayExtra(Constants.INTENT_DIALOG_KEY1);
		}
		return arr;
	}

	public void initListView(final String[] arr) {
		mListView = (ListView) findViewById(R.id.dialog_listview);//初始化
		mListView.setAdapter(new BaseAdapter() {//匿名类设置

					// The row count follows the label array, so arr1 must hold at least as many
					// entries for the click handler's index.
					public int getCount() {
						return arr.length;
					}

					public Object getItem(int position) {
						return position;
					}

					public long getItemId(int position) {
						return position;
					}

					public View getView(final int position, View convertView,
							ViewGroup parent) {
						View view = inflacter.inflate(
								R.layout.spinnerlistitem, null);

						TextView tv = (TextView) view
								.findViewById(R.id.spinnerlistview_item);
						tv.setText(arr[position]);

						view.setOnClickListener(new View.OnClickListener() {//实现监听，返回值
									// Sends back the label and the amount string at this position
									// and closes. The caller reads them in onActivityResult, told
									// apart by its request code.
									public void onClick(View v) {
										Intent mIntent = new Intent(
												MyDialog.this,
												InsuanceCostActivity.class);
										mIntent.putExtra(
												Constants.INTENT_DIALOG_KEY,
												arr[position]);
										mIntent.putExtra(
												Constants.INTENT_DIALOG_KEY1,
												arr1[position]);
										setResult(RESULT_OK,
												mIntent);
										finish();
									}
								});

						return view;
					}

				});

	}

}
