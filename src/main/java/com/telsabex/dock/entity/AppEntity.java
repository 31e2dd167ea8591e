/*
 * Holds one row in the old format. With private fields and only getters, it can be filled only by
 * reflection, as JoeDB.findAll does for any class.
 */
package com.telsabex.dock.entity;

/**
 * 旧版本的已选条目表，首次升级启动时迁移到NewAppEntity。
 */
public class AppEntity {

	private String belong;

	private boolean dir;

	private String dirId;

	private String icon;

	private String label;

	private String pkgName;

	public String getBelong() {
		return belong;
	}

	public boolean isDir() {
		return dir;
	}

	public String getDirId() {
		return dirId;
	}

	public String getIcon() {
		return icon;
	}

	public String getLabel() {
		return label;
	}

	public String getPkgName() {
		return pkgName;
	}
}
