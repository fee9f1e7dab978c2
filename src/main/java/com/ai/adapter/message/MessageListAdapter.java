/*
 * Binds chat messages of three kinds: text (type 1), voice clips (type 2) and a link row that
 * opens a web form (type 3). All voice clips play through one AudioTrack, fed from a raw sample
 * file on a background thread. PlayingPosition marks the row now playing, or -1 for none, and
 * shouldPlay tells that row's thread whether to keep feeding. A click stops any clip that is
 * playing, waits until its thread resets PlayingPosition, and starts a new clip unless the click
 * was on the row already playing. When feeding ends, the thread posts the row's holder to
 * UIHandler to restore the idle icon.
 */
package com.ai.adapter.message;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ai.assispoor.R;
import com.ai.model.help.MessageBean;
import com.ai.ui.assispoor.main.WebActivity;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

@SuppressLint("UseSparseArrays") public class MessageListAdapter extends BaseAdapter {
	private Context context;
	private List<MessageBean> messageList;
	private HashMap<Integer, Boolean> animationIsPlaying = new HashMap<Integer, Boolean>();//哈希图 动画是否播放
	private HashMap<Integer, Boolean> shouldPlay = new HashMap<Integer, Boolean>();  //哈希图 是否应该播放
	private AudioTrack mAudioTrack;
	private short[] mAudioTrackData;
	private volatile Integer PlayingPosition = -1;
	/**
	 * Created with no Looper, so it runs on the thread that built the adapter. Each message's obj
	 * must be a ViewHolder, and the worker threads need this handler because they cannot touch
	 * views themselves.
	 */
	private Handler UIHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			ViewHolder holder = (ViewHolder)msg.obj;
			// Stops the animation only when the background is an AnimationDrawable, then shows the
			// idle icon.
			if(holder.iv_sound.getBackground() != null && holder.iv_sound.getBackground().getClass().equals(AnimationDrawable.class))
			{
				((AnimationDrawable)holder.iv_sound.getBackground()).stop();
			}
			holder.iv_sound.setBackgroundResource(R.drawable.icon_listen);
		};
	};

	public MessageListAdapter(Context ctx, List<MessageBean> resultList) {
		context = ctx;
		messageList = resultList;
		
		// getMinBufferSize returns a size in bytes for 8000 Hz mono 16-bit audio. That same value
		// is used both as the number of shorts per chunk and as the track's buffer size in bytes.
		int bufferSize = AudioRecord.getMinBufferSize(8000, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
		mAudioTrackData = new short[bufferSize];
		mAudioTrack = new AudioTrack(AudioManager.STREAM_MUSIC,  8000, AudioFormat.CHANNEL_OUT_MONO, 
				AudioFormat.ENCODING_PCM_16BIT,bufferSize,AudioTrack.MODE_STREAM);
	}

	@Override
	public int getCount() {
		// Unlike getCount in some adapters, a null list is not handled here and fails.
		return messageList.size();
	}

	@Override
	public MessageBean getItem(int position) {
		return messageList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		MessageBean messageBean;
		final ViewHolder holder;
		
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_message, null);
			holder = new ViewHolder();
			holder.ll_charactor_message = (LinearLayout) convertView.findViewById(R.id.ll_charactor_message);
			holder.ll_message_sound =(LinearLayout) convertView.findViewById(R.id.ll_message_sound);
			holder.ll_message_bottom = (LinearLayout)convertView.findViewById(R.id.ll_message_bottom);
			holder.tv_charactor_content = (TextView) convertView
					.findViewById(R.id.tv_charactor_content);
			holder.iv_sound = (ImageView) convertView.findViewById(R.id.iv_sound);
			holder.tv_length = (TextView) convertView
					.findViewById(R.id.tv_length);
			holder.tv_help_content= (TextView)convertView.findViewById(R.id.tv_help_content);
			holder.tv_time =

			(TextView)convertView.findViewById(R.id.tv_time);
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Types other than 1, 2 and 3 only reuse the recycled row's visibility as it was.
		switch (getItem(position).getMessageType()) {
		case 1:
			messageBean = getItem(position);
			holder.ll_charactor_message.setVisibility(View.VISIBLE);
			holder.ll_message_sound.setVisibility(View.GONE);
			holder.ll_message_bottom.setVisibility(View.GONE);
			holder.tv_charactor_content.setText(messageBean
					.getCharacterContent());
			break;
			
		case 2:
			final ViewHolder soundHolder = holder;
			final MediaPlayer player = new MediaPlayer();
			player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					if (soundHolder.iv_sound.getBackground().getClass().equals(AnimationDrawable.class)) 
					{
						((AnimationDrawable)soundHolder.iv_sound.getBackground()).stop();
					}
					soundHolder.iv_sound.setBackgroundResource(R.drawable.icon_listen);
				}
			});
			holder.iv_sound.setBackgroundResource(R.drawable.icon_listen);
			final MessageBean soundMessage = getItem(position);
			holder.ll_charactor_message.setVisibility(View.GONE);
			holder.ll_message_sound.setVisibility(View.VISIBLE);
			holder.ll_message_bottom.setVisibility(View.GONE);
			// The clip length is shown in seconds, e.g. 5 becomes "5秒".
			holder.tv_length.setText(String.valueOf(soundMessage.getSoundLength())+"秒");
			
			holder.ll_message_sound.setOnClickListener(
			new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// PlayingPosition is -1 only when no clip is being fed.
						if(PlayingPosition != -1)
						{
							if(position == PlayingPosition)
							{
								// Clearing shouldPlay ends the worker's feed loop. The spin below
								// lasts until that thread's finally block sets PlayingPosition
								// back to -1, which leaves this row stopped and idle.
								shouldPlay.put(PlayingPosition, false);
								while(PlayingPosition != -1)
								{}
								animationIsPlaying.put(position, false);
							}
							else
							{
								// A different row is playing: it is stopped the same way first,
								// and only then is this row's clip started.
								shouldPlay.put(PlayingPosition, false);
								while(PlayingPosition != -1)
								{}
								soundHolder.iv_sound.setBackgroundResource(R.anim.voice_from_icon);
								AnimationDrawable anim = (AnimationDrawable) soundHolder.iv_sound.getBackground();
								anim.start();
								animationIsPlaying.put(position, true);
								shouldPlay.put(position, true);
								// PlayingPosition is set before the thread starts, so a click that
								// arrives right after already sees this clip as playing.
								PlayingPosition = position;
								new Thread(new Runnable() {
									@Override
									public void run() {
										try {
											mAudioTrack.play();
											// The file is read with readShort, so each sample is
											// two bytes taken big-endian; an odd trailing byte
											// raises an IOException, which ends up in the catch
											// below.
											DataInputStream dis = new DataInputStream(new BufferedInputStream(new FileInputStream(soundMessage.getSoundFileURI())));
											Log.d("TAG", "dis.available="+dis.available());
											// Feeding stops when the track leaves the playing
											// state, the file runs out, or a click clears
											// shouldPlay for this position.
											while (mAudioTrack.getPlayState() == AudioTrack.PLAYSTATE_PLAYING && dis.available() > 0 && shouldPlay.get(position)) {
												int i = 0;
												// Fills at most one array's worth per pass: with a
												// 640-short array and a 1000-sample file, the first
												// pass writes 640 samples and the second writes 360.
												while (dis.available() > 0 && i < mAudioTrackData.length) {
													mAudioTrackData[i] = dis.readShort();
													i++;
												}
												wipe(mAudioTrackData,0,i);
												mAudioTrack.write(mAudioTrackData, 0, i);
											}
											
											Message msg = new Message();
											msg.obj = soundHolder;
											UIHandler.sendMessage(msg);
											animationIsPlaying.put(position, false);
											// Pausing and flushing before stop drops samples still
											// queued in the track, so nothing from this clip is
											// left for the next one.
											mAudioTrack.pause();
											mAudioTrack.flush();
											mAudioTrack.stop();
											dis.close();
											Log.d("TAG", "dis.close()");
										} catch (FileNotFoundException e) {
											e.printStackTrace();
										} catch (IOException e) {
											e.printStackTrace();
										} finally {
											// PlayingPosition is reset last, after a failed read too. This releases a
											// click handler waiting for playback to end.
											PlayingPosition = -1;
										}
									}
								}).start();
							}
						}
						else
						{
							// With PlayingPosition already at -1 here, this wait ends at once.
							while(PlayingPosition != -1)
							{}
							soundHolder.iv_sound.setBackgroundResource(R.anim.voice_from_icon);
							AnimationDrawable anim = (AnimationDrawable) soundHolder.iv_sound.getBackground();
							anim.start();
							animationIsPlaying.put(position, true);
							shouldPlay.put(position, true);
							PlayingPosition = position;
							new Thread(new Runnable() {
								@Override
								public void run() {
									try {
										mAudioTrack.play();
										DataInputStream dis = new DataInputStream(new BufferedInputStream(new FileInputStream(soundMessage.getSoundFileURI())));
										Log.d("TAG", "dis.available="+dis.available());
										while (mAudioTrack.getPlayState() == AudioTrack.PLAYSTATE_PLAYING && dis.available() > 0 && shouldPlay.get(position)) {
											int i = 0;
											while (dis.available() > 0 && i < mAudioTrackData.length) {
												mAudioTrackData[i] = dis.readShort();
												i++;
											}
											wipe(mAudioTrackData,0,i);
											mAudioTrack.write(mAudioTrackData, 0, i);
										}
										Message msg = new Message();
										msg.obj = soundHolder;
										UIHandler.sendMessage(msg);
										animationIsPlaying.put(position, false);
										mAudioTrack.stop();
										dis.close();
										Log.d("TAG", "dis.close()");
									} catch (FileNotFoundException e) {
										e.printStackTrace();
									} catch (IOException e) {
										e.printStackTrace();
									} finally {
										// Reset only once the track has stopped, after a failed read too, so a clip
										// started next is not cut off by this thread.
										PlayingPosition = -1;
									}
								}
							}).start();
						}
					}
				});
		break;
		
		case 3:
			holder.ll_charactor_message.setVisibility(View.GONE);
			holder.ll_message_sound.setVisibility(View.GONE);
			holder.ll_message_bottom.setVisibility(View.VISIBLE);
			// Shows the time at which the row is bound, not a time taken from the message.
			SimpleDateFormat formatter = new SimpleDateFormat ("HH:mm", Locale.CHINA);      
			Date curDate =  new Date(System.currentTimeMillis());//获取当前时间     
			holder.tv_time.setText(formatter.format(curDate));
			// setFlags replaces all the paint flags with just the underline flag.
			holder.tv_help_content.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
			holder.tv_help_content.setText("请填写信息采集表");
			holder.tv_help_content.setTextColor(Color.BLUE);
			holder.ll_message_bottom.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context,WebActivity.class);
					intent.putExtra("from", "信息采集表");
					// The form URL is read from the item when the row is clicked and sent to
					// WebActivity together with a "from" label.
					intent.putExtra("url",getItem(position).getURL());
					Log.e("URL", getItem(position).getURL());
					context.startActivity(intent);	
				}
			});
			break;
		}
		return convertView;
	}
	
	/**
	 * Shifts each of len samples starting at off right by two bits in place, cutting the amplitude
	 * to a quarter before writing. For example, 1000 becomes 250 and -5 becomes -2, because the
	 * arithmetic shift rounds toward negative infinity.
	 */
	private void wipe(short lin[],int off,int len)
	{
		int i,j;

		for (i=0;i<len;i++)
		{
			j=lin[i+off];
			lin[i+off]=(short)(j>>2);
		}

	}
	
	/**
	 * Holds the row's views, looked up once when the row is inflated and kept as the row's tag.
	 * The playback listeners capture it, so it must stay tied to its row.
	 */
	private class ViewHolder {
		LinearLayout ll_charactor_message;
		LinearLayout ll_message_sound;
		LinearLayout ll_message_bottom;
		TextView tv_charactor_content;
		ImageView iv_sound;
		TextView tv_length;
		TextView tv_help_content;
		TextView tv_time;

	}
}
