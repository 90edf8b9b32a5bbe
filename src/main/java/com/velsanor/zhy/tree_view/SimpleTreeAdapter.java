/*
 * The concrete tree adapter: each row is a plain TextView showing the node's first label, reused
 * when the list hands back a recycled row.
 */
package com.velsanor.zhy.tree_view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.velsanor.zhy.tree.bean.Node;
import com.velsanor.zhy.tree.bean.TreeListViewAdapter;

import java.util.List;

/** A tree row: the node's label, indented by its level. */
public class SimpleTreeAdapter<T> extends TreeListViewAdapter<T> {
	public SimpleTreeAdapter(ListView mTree, Context context, List<T> datas, int defaultExpandLevel)
			throws IllegalAccessException {
		super(mTree, context, datas, defaultExpandLevel);
	}

	@Override
	public View getConvertView(Node node, int position, View convertView, ViewGroup parent) {
		// Recycled rows come from this method, so the cast holds.
		TextView label = convertView == null ? new TextView(mContext) : (TextView) convertView;
		// Example: at density 2 the padding is 24 px, and a level-2 node gets 24 + 2 * 2 * 24 =
		// 120 px on the left.
		int padding = (int) (12 * mContext.getResources().getDisplayMetrics().density);
		label.setPadding(padding + node.getLevel() * 2 * padding, padding, padding, padding);
		label.setText(node.getName());
		return label;
	}
}
