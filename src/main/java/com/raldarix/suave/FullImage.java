/*
 * Full-screen view of an image and message passed as intent extras, with an optional link opened
 * by tapping the layout. The cancel area and the back key both go through onBackPressed, which
 * opens Feeds_Activity before finishing when the extras mark the launch as from the handler.
 */
package com.raldarix.suave;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raldarix.suave.globals.Globals;

public class FullImage extends Base_Activity
{

	ProgressBar pb;
	RelativeLayout rlCancel;
	RelativeLayout rl;
	ImageView iv;
	TextView tv;
	
	/**
	 * Set from the fromHandler extra and false when the extra is absent.
	 */
	boolean isFromHandler = false;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.full_image);

		pb = (ProgressBar) findViewById(R.id.pb);
		rlCancel = (RelativeLayout) findViewById(R.id.rlCancel);
		rl = (RelativeLayout) findViewById(R.id.rl);
	    Bundle b = getIntent().getExtras();
		if(b!= null)
		{
			String s = b.getString("msg");
			String photoUrl = b.getString("photoUrl");
			isFromHandler = b.getBoolean("fromHandler");
			
			iv = (ImageView) findViewById(R.id.imgFull);
			tv = (TextView) findViewById(R.id.tv);
			// Image and text are applied only when their extras are non-empty; otherwise the
			// layout's own content stays.
			if(photoUrl != null && photoUrl.length() > 0)
				Globals.setImage(this, iv, photoUrl, pb);

			if(s != null && s.length() > 0)
			{
				tv.setText(s);
			}
			
			final String url = b.getString("url");
			// Without a url extra the layout gets no click listener.
			if(url!= null && url.length() > 0)
			{
				rl.setOnClickListener(new View.OnClickListener()
				{
					
					@Override
					public void onClick(View v) 
					{
						Intent newIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
						startActivity(newIntent);
					}
				});
			}
		}

		rlCancel.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				onBackPressed();
			}
		});
		
		
		
	}
	
	public void onBackPressed()
	{
		super.onBackPressed();
		// When fromHandler was set, the feed screen is started on the way out, so closing this one
		// lands there.
		if(isFromHandler)
		{
			Intent intent = new Intent(FullImage.this, Feeds_Activity.class);
			startActivity(intent);
			finish();
		}
		else
		{
			finish();
		}
	}

}
