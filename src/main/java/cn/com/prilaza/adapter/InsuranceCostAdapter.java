/*
 * Shows insurance options as rows whose body text comes from the given string list. Each row's
 * title and check image depend only on its position, through setTitle. Rows are inflated once and
 * then recycled through an InsuranceHolder kept in the row tag.
 */
package cn.com.prilaza.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.prilaza.R;

import java.util.ArrayList;

public class InsuranceCostAdapter extends BaseAdapter {
	ArrayList<String> array;
	Context context;

	public InsuranceCostAdapter(Context c, ArrayList<String> array) {
		context = c;
		this.array = array;
	}

	@Override
	public int getCount() {
		return array.size();
	}

	@Override
	public Object getItem(int position) {
		return array.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		InsuranceHolder holder;
		// A new row gets its three child views cached in a holder and recycled rows reuse it. For
		// this reason setTitle must reset every per-position property on each bind.
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.insurance_list_item, null);
			holder = new InsuranceHolder();
			holder.txt_title = (TextView) convertView
					.findViewById(R.id.tv_insurance_list_item_title);
			holder.txt_context = (TextView) convertView
					.findViewById(R.id.tv_linsurance_ist_item_context);
			holder.img_checkbox = (ImageView) convertView
					.findViewById(R.id.img_insurance);
			
			 holder.img_checkbox.setOnClickListener(new View.OnClickListener() {
                 
                 @Override
                 public void onClick(View v) {
                     
                 }
             });

			convertView.setTag(holder);
		} else {
			holder = (InsuranceHolder) convertView.getTag();
		}

		String s = array.get(position);
		holder.txt_context.setText(s);
		// Titles are keyed by position, not by the string at that index, so reordering array
		// changes the body text but not the title beside it.
		setTitle(holder.txt_title, position,holder.img_checkbox);
		return convertView;

	}

	class InsuranceHolder {
		TextView txt_title;
		TextView txt_context;
		ImageView img_checkbox;

	}

	/**
	 * Shows the image at positions 0, 3, 7 and 8 and hides it elsewhere. Past 8 the title keeps
	 * whatever text the inflated or recycled view already had.
	 */
	public void setTitle(TextView tv, int position,ImageView iv) {
		// Hiding the image first means a view recycled from position 0, 3, 7 or 8 doesn't keep its
		// image when bound to another position.
		iv.setVisibility(View.GONE);
		switch (position) {
		case 0:
			tv.setText("第三者责任险");
			iv.setVisibility(View.VISIBLE);
			break;
		case 1:
			tv.setText("车辆损失险");
			break;
		case 2:
			tv.setText("全车盗抢险");
			break;
		case 3:
			tv.setText("玻璃单独破碎险");
			iv.setVisibility(View.VISIBLE);
			break;
		case 4:
			tv.setText("自然损失险");
			break;
		case 5:
			tv.setText("不计免赔特约险");
			break;
		case 6:
			tv.setText("无过责任险");
			break;
		case 7:
			tv.setText("车上人员责任险");
			iv.setVisibility(View.VISIBLE);
			break;
		case 8:
			tv.setText("车身划痕险");
			iv.setVisibility(View.VISIBLE);
			break;
		}
	}

}
