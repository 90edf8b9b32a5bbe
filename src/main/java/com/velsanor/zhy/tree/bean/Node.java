/*
 * id, pId and both labels are fixed at construction, while the parent and children links are wired
 * afterwards by TreeListViewAdapter. The expand flags decide which nodes the adapter shows.
 */
package com.velsanor.zhy.tree.bean;

import java.util.ArrayList;
import java.util.List;

/** A node of the tree: a bean's id, parent id and two labels, with its place in the tree. */
public class Node {
	private final int id;
	private final int pId;
	private final String name;
	private final String name1;
	private boolean isExpand = false;
	private Node parent;
	private final List<Node> children = new ArrayList<Node>();

	public Node(int id, int pId, String name, String name1) {
		this.id = id;
		this.pId = pId;
		this.name = name;
		this.name1 = name1;
	}

	public int getId() {
		return id;
	}

	public int getpId() {
		return pId;
	}

	public String getName() {
		return name;
	}

	public String getName1() {
		return name1;
	}

	public boolean isExpand() {
		return isExpand;
	}

	/** Collapsing a node collapses its children too. */
	public void setExpand(boolean isExpand) {
		this.isExpand = isExpand;
		// Expanding opens only this node; children keep their own flags, and after a collapse
		// those are off, so reopening shows one level.
		if (!isExpand) {
			for (Node child : children) {
				child.setExpand(false);
			}
		}
	}

	public Node getParent() {
		return parent;
	}

	public void setParent(Node parent) {
		this.parent = parent;
	}

	public List<Node> getChildren() {
		return children;
	}

	/**
	 * A node with no children is a leaf, whatever its expand flag says.
	 */
	public boolean isLeaf() {
		return children.isEmpty();
	}

	/** 0 for a root, one more for each level below. */
	public int getLevel() {
		// Walks the parent chain on every call; a root's grandchild gives 2.
		return parent == null ? 0 : parent.getLevel() + 1;
	}
}
