/*
 * Base activity whose subclasses share a custom top bar: a title, left and right image buttons, a
 * left text, a right text and a hint text. Each view is looked up by id on the first setter that
 * needs it and then cached in a field. onCreate stores the activity as context and adds it to
 * BusinessApplication.openActivity. The launch overloads wrap startActivity and
 * startActivityForResult.
 */
package com.ai.ui.comm;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.ai.assispoor.R;
import com.ai.framework.business.BusinessApplication;

public class BaseActivity extends Activity {

	/**
	 * The view fields start null and are filled lazily by findViewById. setContentView must
	 * therefore have set a layout with the matching ids before any setter runs; otherwise the
	 * lookup returns null and the next call on the view throws.
	 */
	protected Context context;
	protected ImageView imgLeft;
	protected ImageView imgRight;
	protected TextView rightTV;
	protected TextView tv_top_left_for_iv ; 
	protected TextView tv_no_read ; 
	protected TextView tvTitle;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		BusinessApplication.openActivity.add(this);
	}
	
	/**
	 * Starts the given activity with an explicit intent. The second overload passes code as the
	 * request code, so the result reaches onActivityResult with that code.
	 */
	public void launch(Class<? extends Activity> clazz) {
		startActivity(new Intent(this, clazz));
	}
	public void launch(Class<? extends Activity> clazz , int code) {
		startActivityForResult(new Intent(this, clazz), code);
	}

	public void setTitle(String title){
		if(tvTitle == null){
			tvTitle = (TextView)findViewById(R.id.tv_title);
		}
		tvTitle.setText(title);
	}
	
	/**
	 * With an int parameter this overrides Activity.setTitle(int), so resource-id titles go to the
	 * top-bar text view instead of the window title. The id is resolved through getResources().
	 */
	public void setTitle(int title){
		if(tvTitle == null){
			tvTitle = (TextView)findViewById(R.id.tv_title);
		}
		tvTitle.setText(getResources().getString(title));
	}
	/**
     *  Set  the title shows icon and event
     * 
     * @param title
     * @param left
     * @param top
     * @param right
     * @param bottom
     * @param listener
     */
    public void setTitle(String title, Drawable left , Drawable top , 
    		Drawable right , Drawable bottom , OnClickListener listener) {
    	if(tvTitle == null){
			tvTitle = (TextView)findViewById(R.id.tv_title);
		}
		tvTitle.setText(title);
		// Drawables are drawn at their intrinsic size, and null for a side leaves that side empty.
		tvTitle.setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);	
		tvTitle.setOnClickListener(listener);
	}
    
	public void setLeftGone() {
		if(imgLeft == null)
			imgLeft = (ImageView)findViewById(R.id.iv_top_left);
		imgLeft.setVisibility(View.GONE);
	}
	
	public void setLeftBack() {
		if(imgLeft == null)
			imgLeft = (ImageView)findViewById(R.id.iv_top_left);
		imgLeft.setVisibility(View.VISIBLE);
		// The back icon is set as the background, whereas setLeftAsCustom sets the image source.
		// An image set earlier by setLeftAsCustom therefore still draws over this icon.
		imgLeft.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_back));
		imgLeft.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
	}

	public void setLeftAsCustom(int drawable , OnClickListener listener) {
		if(imgLeft == null)
			imgLeft = (ImageView)findViewById(R.id.iv_top_left);
		imgLeft.setVisibility(View.VISIBLE);
		imgLeft.setImageResource(drawable);
		imgLeft.setOnClickListener(listener);
	}
	
	/**
	 * Hides both the right image and the right text.
	 */
	public void setRightGone(){
		if(imgRight == null)
			imgRight = (ImageView)findViewById(R.id.iv_top_right);
		imgRight.setVisibility(View.GONE);
		if(rightTV == null)
			rightTV = (TextView)findViewById(R.id.tv_top_right);
		rightTV.setVisibility(View.GONE);
	}
	
	public void setRightAsCustom(int drawable , OnClickListener listener) {
		if(imgRight == null)
			imgRight = (ImageView)findViewById(R.id.iv_top_right);
		imgRight.setVisibility(View.VISIBLE);
		imgRight.setImageResource(drawable);
		imgRight.setOnClickListener(listener);
	}
	public void setLeftForIvAsText(String text , OnClickListener listener) {
		if(tv_top_left_for_iv == null)
			tv_top_left_for_iv = (TextView)findViewById(R.id.tv_top_left_for_iv);
		tv_top_left_for_iv.setVisibility(View.VISIBLE);
		tv_top_left_for_iv.setText(text);
		tv_top_left_for_iv.setOnClickListener(listener);
	}
	public void setRightHintAsText(String text) {
		if(tv_no_read == null)
			tv_no_read= (TextView)findViewById(R.id.tv_no_read);
		tv_no_read.setVisibility(View.VISIBLE);
		tv_no_read.setText(text);
	}
	
	public void setRightAsText(String text, OnClickListener listener) {
		if(rightTV == null)
			rightTV = (TextView)findViewById(R.id.tv_top_right);
		rightTV.setVisibility(View.VISIBLE);
		rightTV.setText(text);
		rightTV.setOnClickListener(listener);
	}
	
	public void setRightAsText(String text, Drawable left, OnClickListener listener) {
		if(rightTV == null)
			rightTV = (TextView)findViewById(R.id.tv_top_right);
		rightTV.setVisibility(View.VISIBLE);
		rightTV.setText(text);
		rightTV.setCompoundDrawablesWithIntrinsicBounds(left, null, null, null);
		rightTV.setOnClickListener(listener);
	}
	
	public void setRightAsBGText(String text, int drawable, OnClickListener listener) {
		if(rightTV == null)
			rightTV = (TextView)findViewById(R.id.tv_top_right);
		rightTV.setVisibility(View.VISIBLE);
		rightTV.setText(text);
		rightTV.setBackgroundResource(drawable);
		rightTV.setOnClickListener(listener);
	}
	
	/**
	 * color is a color value, not a resource id, and the four padding values are in pixels.
	 * Padding is applied after the background, so the background drawable's own padding cannot
	 * replace it.
	 */
	public void setRightAsBGText(String text, int drawable, int color, int left , int top , int right , int bottom, OnClickListener listener) {
		if(rightTV == null)
			rightTV = (TextView)findViewById(R.id.tv_top_right);
		rightTV.setVisibility(View.VISIBLE);
		rightTV.setText(text);
		rightTV.setBackgroundResource(drawable);
		rightTV.setTextColor(color);
		rightTV.setPadding(left, top, right, bottom);
		rightTV.setOnClickListener(listener);
	}
	
}
