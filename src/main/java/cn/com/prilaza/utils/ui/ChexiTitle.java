/*
 * A search title bar that reads a series name from its text field and passes it on when the search
 * button is tapped. Each initClickToGetQueryName overload first runs initView to find the button
 * and field, then installs a click listener. From the detail screen it starts MainActivity with
 * the name, the home button id and the home page id. From MainActivity it calls showQueryData
 * directly. Calling either overload again replaces the earlier listener.
 */
package cn.com.prilaza.utils.ui;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import cn.com.prilaza.MainActivity;
import cn.com.prilaza.R;
import cn.com.prilaza.activity.home.ChexiDetailActivity;
import cn.com.prilaza.utils.Constants;

public class ChexiTitle extends RelativeLayout {

	private MainActivity context;
	private ImageButton querybtn = null;
	private EditText seriesName_et=null;
	
	public ChexiTitle(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	public void initClickToGetQueryName(final ChexiDetailActivity detailActivity){
		initView();
		querybtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				String name=seriesName_et.getText().toString();
				// getText().toString() does not yield null, so this branch also runs for an empty
				// name.
				if(name!=null){
					Intent intent=new Intent(detailActivity,MainActivity.class);
					intent.putExtra(Constants.INTENT_CHEXINAME_KEY, name);
					// SINGLE_TOP together with CLEAR_TOP brings an existing MainActivity forward
					// and finishes the activities above it, instead of stacking a new copy.
					intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					// The home button and page ids tell MainActivity which tab to show with the
					// query.
					intent.putExtra(Constants.INTENT_GET_BMBTN_ID, R.id.home_home_ibtn);
					intent.putExtra(Constants.INTENT_GET_PAGE_ID, Constants.HOME_HOMEPAGE);
					detailActivity.startActivity(intent);
				}
			}
		});
	}
	
	public void initClickToGetQueryName(final MainActivity mainActivity){
		initView();
		querybtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				String name=seriesName_et.getText().toString();
				// Empty text is ignored here, unlike in the detail-screen overload.
				if(!TextUtils.isEmpty(name)&&name!=null){
					mainActivity.showQueryData(name);
				}
			}
		});
	}
	public void initView(){
		querybtn=(ImageButton) findViewById(R.id.search2);
		seriesName_et=(EditText) findViewById(R.id.search1);
		// Dropping focus and selection keeps the field from looking active when the bar is set up.
		seriesName_et.clearFocus();
		seriesName_et.setSelected(false);
	}
}
