/*
 * A bottom navigation bar that maps its radio buttons' view ids to page ids and controls which
 * button shows as checked. onSwitchPage notifies the optional ScaleFunctionListener on every call.
 * It then turns one of five button ids into the matching page constant. setCurrentBtn and
 * clearCheck look the radio group up again on each call, so they work only once the layout
 * containing it sits under this view.
 */
package cn.com.prilaza.utils.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import cn.com.prilaza.R;
import cn.com.prilaza.entity.ScaleFunctionListener;
import cn.com.prilaza.utils.Constants;

public class Bottombanner extends LinearLayout {
	/**
	 * These ids serve as switch labels in onSwitchPage, so they must stay compile-time constants.
	 */
	public static final int MAIN_HOME_BTN = R.id.home_home_ibtn;
	public static final int MAIN_KUTU_BTN = R.id.home_kutuicon_ibtn;
	public static final int MAIN_YUYUE_BTN = R.id.home_yuyue_ibtn;
	public static final int MAIN_JISUAN_BTN = R.id.home_jisuan_ibtn;
	public static final int MAIN_MORE_BTN = R.id.home_more_ibtn;
    private RadioGroup rdg;
	public ScaleFunctionListener mScaleFunctionListener;
	public Bottombanner(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public int onSwitchPage(int btnid) {
		// unknown ids are returned unchanged
		int pageid = btnid;
		// The listener runs before the mapping, even for ids that map to no page.
		if (mScaleFunctionListener!=null) {
			mScaleFunctionListener.adFunction();
		}
		switch (btnid) {
			case MAIN_HOME_BTN:
				pageid = Constants.HOME_HOMEPAGE;
				break;
			case MAIN_KUTU_BTN:
				pageid = Constants.HOME_KUTUPAGE;
				break;
			case MAIN_YUYUE_BTN:
				pageid = Constants.HOME_YUYUEPAGE;
				break;
			case MAIN_JISUAN_BTN:
				pageid = Constants.HOME_JISUANPAGE;
				break;
			case MAIN_MORE_BTN:
				pageid = Constants.HOME_MOREPAGE;
				break;
			default:
				break;
        }

        return pageid;
	}

	public void setCurrentBtn(int currentBtnId) {
		// The group is looked up each time rather than kept from construction, since its children
		// may not exist yet when the constructor runs.
		rdg=(RadioGroup) this.findViewById(R.id.bottombanner_rg);
		rdg.clearCheck();
		rdg.check(currentBtnId);
	}
	
	public void clearCheck(){
		rdg=(RadioGroup) this.findViewById(R.id.bottombanner_rg);
		rdg.clearCheck();
	}
	public void setScaleFunctionListener(
			ScaleFunctionListener mScaleFunctionListener) {
		this.mScaleFunctionListener = mScaleFunctionListener;
	}
}
