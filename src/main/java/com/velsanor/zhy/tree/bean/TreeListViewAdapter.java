/*
 * The constructor reads the marked fields of each bean by reflection into Nodes, links them by id
 * in a second pass, sets their first expansion by level and computes the rows shown. It then
 * installs its own item-click listener on the ListView. mNodes is rebuilt from mRoots whenever
 * expansion changes, and subclasses draw each row through getConvertView.
 */
package com.velsanor.zhy.tree.bean;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Shows beans as a tree in a ListView. Each bean's id, parent id and two labels are the fields
 * marked TreeNodeId, TreeNodePid, TreeNodeLabel and TreeNodeLabel1; a bean whose parent is not
 * among them is a root. The roots and the children of expanded nodes are shown; a tap on a node
 * with children opens or closes it, and every tap goes to the OnTreeNodeClickListener.
 */
public abstract class TreeListViewAdapter<T> extends BaseAdapter {
	/**
	 * Receives the tapped node and its row position as it was before the tap toggled anything.
	 */
	public interface OnTreeNodeClickListener {
		void onClick(Node node, int position);
	}

	protected final Context mContext;
	/** The nodes now shown. */
	protected List<Node> mNodes = new ArrayList<Node>();
	/**
	 * Roots in the order the beans were given.
	 */
	private final List<Node> mRoots = new ArrayList<Node>();
	private OnTreeNodeClickListener onTreeNodeClickListener;

	public TreeListViewAdapter(ListView mTree, Context context, List<T> datas, int defaultExpandLevel)
			throws IllegalAccessException {
		mContext = context;
		List<Node> allNodes = new ArrayList<Node>();
		// A later bean with an id already seen replaces the earlier one here, while both stay in
		// allNodes.
		Map<Integer, Node> byId = new HashMap<Integer, Node>();
		for (T data : datas) {
			// The id and parent-id fields must hold a Number such as Integer or Long; the label
			// fields must hold Strings or null.
			Node node = new Node(((Number) field(data, TreeNodeId.class)).intValue(),
					((Number) field(data, TreeNodePid.class)).intValue(),
					(String) field(data, TreeNodeLabel.class), (String) field(data, TreeNodeLabel1.class));
			allNodes.add(node);
			byId.put(node.getId(), node);
		}
		// A second pass, because a parent may come after its child in the input.
		for (Node node : allNodes) {
			// A parent id with no matching bean makes a root; for example, pId 0 when no bean has
			// id 0.
			Node parent = byId.get(node.getpId());
			if (parent == null) {
				mRoots.add(node);
			} else {
				node.setParent(parent);
				parent.getChildren().add(node);
			}
		}
		// Runs after linking, because getLevel needs the parents. Example: with defaultExpandLevel
		// 1, roots (level 0) open and their children (level 1) stay shut, so both levels show;
		// with 0, only the roots show.
		for (Node node : allNodes) {
			node.setExpand(node.getLevel() < defaultExpandLevel);
		}
		mNodes = visibleNodes();
		mTree.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The node is read before the toggle, since expandOrCollapse replaces mNodes.
				Node node = mNodes.get(position);
				expandOrCollapse(position);
				if (onTreeNodeClickListener != null) {
					onTreeNodeClickListener.onClick(node, position);
				}
			}
		});
	}

	/**
	 * Takes the first field declared by the bean's own class that carries the mark, and returns
	 * null when there is none; inherited fields are not searched. setAccessible lets private
	 * fields be read.
	 */
	private static Object field(Object bean, Class<? extends Annotation> mark) throws IllegalAccessException {
		for (Field f : bean.getClass().getDeclaredFields()) {
			if (f.getAnnotation(mark) != null) {
				f.setAccessible(true);
				return f.get(bean);
			}
		}
		return null;
	}

	private List<Node> visibleNodes() {
		List<Node> shown = new ArrayList<Node>();
		// Depth-first: each node comes before its shown descendants.
		for (Node root : mRoots) {
			addShown(root, shown);
		}
		return shown;
	}

	private void addShown(Node node, List<Node> shown) {
		shown.add(node);
		if (node.isExpand()) {
			for (Node child : node.getChildren()) {
				addShown(child, shown);
			}
		}
	}

	public void expandOrCollapse(int position) {
		Node node = mNodes.get(position);
		// Tapping a leaf changes nothing and sends no notify.
		if (!node.isLeaf()) {
			node.setExpand(!node.isExpand());
			mNodes = visibleNodes();
			notifyDataSetChanged();
		}
	}

	public void setOnTreeNodeClickListener(OnTreeNodeClickListener onTreeNodeClickListener) {
		this.onTreeNodeClickListener = onTreeNodeClickListener;
	}

	@Override
	public int getCount() {
		return mNodes.size();
	}

	@Override
	public Object getItem(int position) {
		return mNodes.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are row positions, so they shift as nodes open and close.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return getConvertView(mNodes.get(position), position, convertView, parent);
	}

	public abstract View getConvertView(Node node, int position, View convertView, ViewGroup parent);
}
