/*
 * Contract for loading data and controlling a refresh indicator's state.
 */
package com.ai.ui.comm;

public interface ISwipeRefreshListener {
	
	public void loadData();
	
	public void setRefresh(boolean refreshing);
	
	public boolean isRefreshing();
	
	public void dismissAnimation();
}
