package com.melvevik.reference.androidclass;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shows the page whose path comes in the "link" extra, from the pages shipped in the assets.
 */
public class HtmlViewActivity extends AppCompatActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WebView webView = new WebView(this);
		setContentView(webView);
		webView.loadUrl("file:///android_asset/" + getIntent().getStringExtra("link"));
	}
}
