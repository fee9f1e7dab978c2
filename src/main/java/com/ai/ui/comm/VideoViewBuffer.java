/*
 * Plays the video at the "path" extra in a VideoView with MediaController playback controls,
 * starting as soon as the screen is created.
 */
package com.ai.ui.comm;

import android.app.Activity;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import com.ai.assispoor.R;

/**
 * 播放视频: plays the video named by the "path" extra (WebActivity's appObj.playVideos).
 */
public class VideoViewBuffer extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_video_buffer);

		VideoView videoView = (VideoView) findViewById(R.id.buffer);
		videoView.setMediaController(new MediaController(this));
		videoView.setVideoPath(getIntent().getStringExtra("path"));
		videoView.requestFocus();
		videoView.start();
	}
}
