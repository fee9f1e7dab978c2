/*
 * Shows confirmation and hint dialogs built on DialogNormal. The first group of methods shares one
 * cached dialog in dNormal with the context it was built for: each call drops the cache when the
 * context differs, reuses or creates the dialog through getInstance, sets title and buttons, and
 * shows it. dismiss hides it and clears the cache so the next call builds a fresh one. The other
 * methods create a new dialog per call; showOperationConfirmDialog also keeps its latest dialog in
 * dialogNormal so dismissDialog can close it later.
 */
package com.ai.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.ai.framework.business.BusinessApplication;
import com.ai.view.dialog.DialogNormal;

public class CustomDialogUtil {
	
	/**
	 * dNormal and ctx move together: ctx records the context the cached dialog was built with.
	 */
	private static DialogNormal dNormal = null;
	private static DialogNormal dialogNormal;
	private static Context ctx = null;
	
	/**
	 * Reuses the cached dialog even for a different context; the show methods call init first in
	 * that case.
	 */
	public static DialogNormal getInstance(Context context){
		ctx = context;
		if(dNormal == null){
			dNormal = new DialogNormal(context);
		}
		return dNormal;
	}
	
	
	
	//带有两个按钮带有监听的对话框
		public static void show2ListenerDialog(Context context,String content,
				View.OnClickListener left){
			
			// Contexts are compared by reference, so calling from another activity builds a new
			// dialog bound to it.
			if(ctx != null && ctx != context){
				init();
			}
			
			getInstance(context).setTitle(content);
			dNormal.setLeftBtn("确定", left);
			dNormal.setRightBtn("取消", new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Going through dismiss rather than the dialog itself also clears the cache.
					dismiss();
				}
			});
			
			dNormal.show();
		}
		
		
		//带有两个按钮带有监听的对话框（按钮文字和监听可以由外面传进来）
		public static void show2ListenerDialog(Context context,String content,
				String leftStr,View.OnClickListener leftListener,
				String rightStr, View.OnClickListener rightListener){
			
			if(ctx != null && ctx != context){
				init();
			}
			
			getInstance(context).setTitle(content);
			dNormal.setLeftBtn(leftStr, leftListener);
			dNormal.setRightBtn(rightStr, rightListener);
			
			dNormal.show();
		}
		
		//带有一个按钮带有监听的对话框
		public static void showHintListenerDialog(Context context,String content,
				View.OnClickListener listener){
			
			if(ctx != null && ctx != context){
				init();
			}
			
			getInstance(context).setTitle(content);
			dNormal.setMiddleBtn("确定", listener);
			dNormal.show();
		}
		
		//隐藏对话框
		public static void dismiss(){
			
			if(dNormal != null && dNormal.isShowing()){
				dNormal.dismiss();
				// The cache is cleared only when the dialog is showing; a dialog hidden some other
				// way stays cached and is reused.
				dNormal = null;
				ctx = null;
			}
		}
		//初始化
		public static void init(){
			// Drops the references without dismissing, so a dialog still on screen is not closed
			// by this call.
			dNormal = null;
			ctx=null;
		}
	
	
	/**
	 * 显示退出应用对话框
	 *
	 * @param context
	 */
	public static void showBackDialog(final Context context) {

		final DialogNormal dialogNormal = new DialogNormal(context);
		dialogNormal.setTitle("确定退出系统吗？");
		dialogNormal.setLeftBtn("确定", new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				BusinessApplication.exit();
				dialogNormal.dismiss();
			}
		});
		dialogNormal.setRightBtn("取消", new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialogNormal.dismiss();
			}
		});
		dialogNormal.show();
	}

	/**
	 * 显示删除公告确认对话框，确定时向handler发送带位置的消息
	 *
	 * @param context
	 * @param handler
	 * @param position
	 */
	public static void showDeleteDialog(final Context context, final Handler handler, final int position) {

		final DialogNormal dialogNormal = new DialogNormal(context);
		dialogNormal.setTitle("是否删除该公告？");
		dialogNormal.setLeftBtn("确定", new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The handler receives what 0 with the list position in arg1; it runs on the
				// handler's own thread after the dialog is dismissed.
				Message msg = new Message();
				msg.what = 0;
				msg.arg1 = position;
				handler.sendMessage(msg);
				dialogNormal.dismiss();
			}
		});
		dialogNormal.setRightBtn("取消", new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialogNormal.dismiss();
			}
		});
		dialogNormal.show();
	}
	
	/**
	 * 显示操作确定对话框
	 *
	 * @param context
	 */
	public static void showOperationConfirmDialog(Context context,
			String title, View.OnClickListener listener) {
		// Each call replaces the field without dismissing the previous dialog, so dismissDialog
		// reaches only the newest one.
		dialogNormal = new DialogNormal(context);
		dialogNormal.setTitle(title);
		dialogNormal.setLeftBtn("确定", listener);
		dialogNormal.setRightBtn("取消", new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialogNormal.dismiss();
			}
		});
		dialogNormal.show();
	}
	
	 public static void dismissDialog(){
		  // The field is kept after dismissing, so repeated calls are harmless.
		  if(dialogNormal != null && dialogNormal.isShowing()){
			  dialogNormal.dismiss();  
		  }
	 }
	 
	 /**
		 * 显示系统级提示对话框
		 *
		 * @param context
		 */
		public static void showHintDialog(final Context context,String content) {
			// A new dialog per call, independent of the shared cache used by the methods above.
			final DialogNormal dialogNormal = new DialogNormal(context);
			dialogNormal.setTitle(content);
			dialogNormal.setSysAlert();
			dialogNormal.setMiddleBtn("确定", new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					dialogNormal.dismiss();
				}
			});
			dialogNormal.show();
		}
	
}
