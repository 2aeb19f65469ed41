/*
 * Shows a fixed slice of spec rows as name/value pairs. The constructor copies rows start through
 * end into its own list, and getView shows a null or "0" value as a dash and "1" as a dot.
 */
package cn.com.prilaza.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.prilaza.R;
import cn.com.prilaza.entity.Row;

import java.util.ArrayList;

public class CheXingAdapter extends BaseAdapter {
	Context mContext;
	ArrayList<Row> dataset;
	LayoutInflater inflacter;

	public CheXingAdapter(Context context,ArrayList<Row> dataset,int start,int end) {
		this.dataset=getDataSet(dataset, start, end);
		System.out.println(dataset.size());
		this.mContext = context;
		inflacter = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	}

	@Override
	public int getCount() {
		return dataset.size();
	}



	/**
	 * Copies dataset[start..end] inclusive, so start 2 and end 4 give three rows. end must be
	 * below dataset.size() or get throws, and a start greater than end yields an empty list.
	 */
	private ArrayList<Row> getDataSet(ArrayList<Row>dataset,int start,int end) {
		ArrayList<Row> set=new ArrayList<Row>();
		for(int i=start;i<=end;i++){
			set.add(dataset.get(i));
		}
		return set;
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
	public View getView(int position, View convertView, ViewGroup parent) {
		// 掩藏零的选配
		Row row = dataset.get(position);
		String value = row.value;
		if (value == null || value.equals("0")) {
			value = "-";
		} else if (value.equals("1")) {
			value = "●";
		}
		View v;
		
		// A fresh row is inflated on every call and convertView is not reused, so row.name must be
		// non-null for the trim below.
		v = inflacter.inflate(R.layout.chexing_list_item, null);
		TextView keyTV = (TextView) v
				.findViewById(R.id.chexing_listitem_title);
		keyTV.setText(row.name.trim());
		TextView valueTV = (TextView) v
				.findViewById(R.id.chexing_listitem_context);
		valueTV.setText(value);


		return v;
	}

}
