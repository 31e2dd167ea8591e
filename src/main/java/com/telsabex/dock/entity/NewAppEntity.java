/*
 * Plain mutable record for one chosen item, with a getter and setter per field except isNew, which
 * can only be written. Its fields are all private instance fields of String, boolean or int, the
 * kinds JoeDB maps to columns named after each field.
 */
package com.telsabex.dock.entity;

/**
 * 已选条目（应用或文件夹）。belong为所属文件夹的dirId，"0"为顶层。
 */
public class NewAppEntity {

	/**
	 * New items start at top level unless setBelong moves them into a folder.
	 */
	private String belong = "0";

	private boolean dir;

	private String dirId;

	private String icon;

	private String label;

	/**
	 * No getter exists, so only reflective readers such as JoeDB's values see this field.
	 */
	private boolean isNew;

	private String pkgName;

	private boolean selected;

	private int sortId;

	public String getBelong() {
		return belong;
	}

	public void setBelong(String belong) {
		this.belong = belong;
	}

	public boolean isDir() {
		return dir;
	}

	public void setDir(boolean dir) {
		this.dir = dir;
	}

	public String getDirId() {
		return dirId;
	}

	public void setDirId(String dirId) {
		this.dirId = dirId;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public void setNew(boolean isNew) {
		this.isNew = isNew;
	}

	public String getPkgName() {
		return pkgName;
	}

	public void setPkgName(String pkgName) {
		this.pkgName = pkgName;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public int getSortId() {
		return sortId;
	}

	public void setSortId(int sortId) {
		this.sortId = sortId;
	}
}
