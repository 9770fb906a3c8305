/*
 * Holds one download's ad, its progress notification and that notification's id, all set once in
 * the constructor and only read afterwards.
 */
package com.cn.valderel.model;

import android.app.Notification;

import java.io.Serializable;

/**
 * One running download: the ad, its progress notification and that notification's id.
 */
public class DownloadTask implements Serializable {
	private static final long serialVersionUID = 1L;

	private AL al;
	private Notification notification;
	/**
	 * DownUtil numbers this per download, so each download updates its own notification.
	 */
	private int notifyID;

	public DownloadTask(AL al, Notification notification, int notifyID) {
		this.al = al;
		this.notification = notification;
		this.notifyID = notifyID;
	}

	public AL getAl() {
		return al;
	}

	public Notification getNotification() {
		return notification;
	}

	public int getNotifyID() {
		return notifyID;
	}
}
