/*
 * Keeps a list of UserInfo and hands it to java.util.Observable observers; setUserList alone
 * notifies nobody until notifyDataChange runs.
 */
package cn.privevan.kllrs.adapter;

import cn.privevan.kllrs.bean.UserInfo;

import java.util.List;
import java.util.Observable;

public class NearByDataAdapter extends Observable {

	private List<UserInfo> userList;

	public NearByDataAdapter(List<UserInfo> userList) {
		this.userList = userList;
	}

	public void setUserList(List<UserInfo> userList) {
		this.userList = userList;
	}

	public void notifyDataChange() {
		// Without setChanged first, notifyObservers returns without calling any observer.
		setChanged();
		notifyObservers(userList);
	}
}
