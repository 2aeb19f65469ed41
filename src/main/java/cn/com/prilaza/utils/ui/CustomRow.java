/*
 * A form row showing a label, an editable value, an optional check box and an optional button,
 * with rows linked into parent–son chains. show must be called first: it runs initViews to find
 * the child views and wire their listeners, then applies the label, the text and which controls
 * appear. Checking or unchecking the box enables or clears the value field, cascades to the sons
 * through switchSonsState, and then notifies the CheckListener. addSon links rows in both
 * directions, so a son can stay disabled until every one of its parents is checked.
 */
package cn.com.prilaza.utils.ui;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.prilaza.R;

import java.util.ArrayList;

public class CustomRow extends LinearLayout {
	Context context;
	TextView keyTV;
	public EditText valueET;
	public OnBottonClickListener mOnBottonClickListener;
	public TextChangedListener mTextChangedListener=null;
	Button tabButton;
	public CheckListener mCheckListener;
	public interface OnBottonClickListener {
		void doAction();
	}
	public interface TextChangedListener {
		void doAction(String content);
	}
	public interface CheckListener {
		void doAction(boolean isChecked);
	}
	private ArrayList<CustomRow> parents;
	private ArrayList<CustomRow> sons;
	
	/**
	 * Set by show. When it is false, getCheckState reports false and setCheckState does nothing.
	 */
	boolean isCheckbox;
	boolean isBotton;
	boolean isEdit;
	boolean isLock;
	CheckBox mCheckBox;
	
	int currentTabIndex = 0;
    int buttonWidth = 0;
    Button mButton;
    
	public CustomRow(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context=context;
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.custom_item, this);
		parents=new ArrayList<CustomRow>();
		sons=new ArrayList<CustomRow>();
		
	}

	public void addParent(CustomRow parent){
		this.parents.add(parent);
	}
	
	/**
	 * Records the link on both rows, so also calling addParent for the same pair adds that parent
	 * twice.
	 */
	public void addSon(CustomRow son){
		this.sons.add(son);
		son.addParent(this);
	}
	public String getBTNvalue(){
		return this.mButton.getText().toString();
	}
	public CheckListener getCheckListener() {
		return mCheckListener;
	}
	public boolean getCheckState(){
		if (isCheckbox) {
			return mCheckBox.isChecked();
		}else{
			return false;
		}
	}
	public String getContentValue(){
		return this.valueET.getText().toString();
	}
	
	public ArrayList<CustomRow> getParents() {
		return parents;
	}

	public ArrayList<CustomRow> getSons() {
		return sons;
	}

	private void initViews(){
		keyTV=(TextView) findViewById(R.id.tablerow_param_name);
		valueET=(EditText) findViewById(R.id.tablerow_param);
		valueET.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
                // Fires after every change, including text set from code such as setContentValue,
                // so the listener also hears changes made by the program.
                if (mTextChangedListener!=null) {
                	mTextChangedListener.doAction(s.toString());
				}
			}
		});
		mCheckBox=(CheckBox) findViewById(R.id.pay_check);
		mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
                // Unchecking wipes the value and locks the field. Checking only unlocks it, and
                // the text stays empty.
                if (!isChecked) {
                	CustomRow.this.setContentValue("");
                	CustomRow.this.valueET.setEnabled(false);
				}else {
					CustomRow.this.valueET.setEnabled(true);
				}
                // Sons are updated before the CheckListener runs, so the listener already sees
                // them in their new state.
                switchSonsState(isChecked);
				if (mCheckListener!=null) {
					mCheckListener.doAction(isChecked);
				}
			}
		});
		mButton=(Button) findViewById(R.id.pay_btn);
		
	}
	
	public void setBTNvalue(String str){
		this.mButton.setText(str);
	}
	public void setCheckListener(CheckListener checkListener) {
		this.mCheckListener = checkListener;
	}
	public void setCheckState(boolean isChecked){
		if (isCheckbox) {
			mCheckBox.setChecked(isChecked);
		}
	}
	public void setContentValue(String str){
		this.valueET.setText(str);
	}
	/**
	 * Only the check box's enabled and focusable state changes here. The value field and button
	 * follow the check box state instead.
	 */
	@Override
	public void setEnabled(boolean enabled) {
		this.mCheckBox.setEnabled(enabled);
		this.mCheckBox.setFocusable(enabled);
	}
	
	
	public void setParents(ArrayList<CustomRow> parents) {
		this.parents = parents;
	}

	public void setSons(ArrayList<CustomRow> sons) {
		this.sons = sons;
	}

	public void show(String key,String tableString,boolean isCheckbox,
			                        boolean isBotton,boolean  isEdit,OnBottonClickListener mOnBottonClickListener){
		initViews();
		this.isBotton=isBotton;
		this.isCheckbox=isCheckbox;
		this.isEdit=isEdit;
		this.mOnBottonClickListener=mOnBottonClickListener;
		keyTV.setText(key);
		// Rows that are not editable cannot take focus, though their text can still be set from
		// code.
		valueET.setFocusable(isEdit);
		if (isEdit) {
			valueET.setBackgroundResource(R.drawable.pay_frame_js);
		}
		valueET.setText(tableString);
		if (isCheckbox) {
			mCheckBox.setVisibility(View.VISIBLE);
			
		}else {
			mCheckBox.setVisibility(View.GONE);
		}
		if (isBotton) {
			mButton.setVisibility(View.VISIBLE);
			mButton.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if (CustomRow.this.mOnBottonClickListener!=null) {
						// The button acts when the box is checked, or when the row has no check
						// box and the box is hidden. A row with a visible but unchecked box
						// ignores the tap.
						if (getCheckState()||(!isCheckbox&&(CustomRow.this.mCheckBox.getVisibility()==View.GONE))) {
							CustomRow.this.mOnBottonClickListener.doAction();
						}
					}
				}
			});
		}else {
			mButton.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Unchecking fills each son with spaces, unchecks it and disables it. Unchecking a son that
	 * was checked fires its own listener, so the cascade continues to its sons. Checking leaves
	 * checked sons alone and enables an unchecked son only if all its parents are now checked.
	 */
	private void switchSonsState(boolean isOn){
		if (sons==null) {
			return;
		}else {
			for (CustomRow son : sons) {
				if (!isOn) {
					son.setContentValue("     ");
					son.setCheckState(isOn);
					son.setEnabled(isOn);
				}else if (son.getCheckState()==false) {
					son.setEnabled(son.switchStateFromParents());
				}
			}
		}

    }
	
		// true only when every parent is checked
		private boolean switchStateFromParents(){
			if (parents==null) {
				return true;
			}else {
				for (CustomRow parent:parents) {
					// This row's enabled state is set from each parent in turn. For parents A
					// checked and B unchecked it becomes enabled, then disabled, and false is
					// returned.
					setEnabled(parent.getCheckState());
					if (parent.getCheckState()==false) {
						return false;
						
					}
				}
			}
			return true;
	    }
    
    }
