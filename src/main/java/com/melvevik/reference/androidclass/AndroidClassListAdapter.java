/*
 * Binds AndroidClassListItem entries to rows of a RecyclerView. Each row shows the class name, its
 * API level, an HTML description with clickable links, and a bookmark toggle. Taps on the name or
 * on a link go to MainActivity.openUrl, and taps on the bookmark icon go to this adapter's
 * onClick, which asks MainActivity to toggle the bookmark and then redraws. The view context must
 * be a MainActivity for any of these taps to work.
 */
package com.melvevik.reference.androidclass;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class AndroidClassListAdapter extends RecyclerView.Adapter<AndroidClassListAdapter.ViewHolder>
implements View.OnClickListener{

	private ArrayList<AndroidClassListItem> listData;
	/**
	 * Owning fragment; it is only stored here.
	 */
	AndroidClassFragment mParent;
	public AndroidClassListAdapter(AndroidClassFragment parent, ArrayList<AndroidClassListItem> listData) {
		mParent = parent;
		this.listData = listData;
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
		View view = layoutInflater.inflate(R.layout.list_row_layout, parent, false);
		return new ViewHolder(view);
	}

	@Override
	public		void onBindViewHolder(ViewHolder holder,int position) {

		holder.headlineView.setText(listData.get(position).getClassName());
		// Deprecated classes are drawn in grey, and all others in the same blue used for links.
		if(listData.get(position).isClassDepreciated() == true) {
			holder.headlineView.setTextColor(Color.rgb(127,127,127));
		} else {
			holder.headlineView.setTextColor(Color.rgb(33, 150, 243));
		}
		holder.descriptionView.setTypeface(Typeface.create("sans-serif-condensed",Typeface.NORMAL));
		holder.descriptionView.setLinkTextColor(Color.rgb(33, 150, 243));
		// The tag carries the class link, so the click listener below can read it from the view
		// alone.
		holder.headlineView.setTag(listData.get(position).getClassLink());
		holder.headlineView.setTypeface(Typeface.create("sans-serif-light",Typeface.BOLD));
		holder.apiId.setText("Api:"+listData.get(position).getClassApi());
		String classDescription = listData.get(position).getClassDescription();
		// Entities are turned back into characters before Html.fromHtml, so "&lt;b&gt;" becomes
		// "<b>" and renders as bold instead of literal text.
		classDescription = classDescription.replaceAll("&gt;", ">")
										   .replaceAll("&quot;","\"")
										   .replaceAll("&amp;;", "&")
										   .replaceAll("&apos;", "'")
										   .replaceAll("&lt;", "<");
		setTextViewHTML(holder.descriptionView, classDescription);
		// The row position is stored as the tag so that the shared onClick can find the item.
		holder.bookMarkView.setTag(position);
		if (listData.get(position).isBookMarked()) {
			holder.bookMarkView.setImageResource(R.drawable.bookmark_on);
		} else {
			holder.bookMarkView.setImageResource(R.drawable.bookmark_off);
		}

		holder.headlineView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MainActivity act = (MainActivity) v.getContext();
				act.openUrl((String)v.getTag());
			}
		});
		holder.bookMarkView.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Finds the item from the Integer position tag set in onBindViewHolder.
		final AndroidClassListItem clsInfo = listData.get((Integer) v.getTag());
		MainActivity act = (MainActivity) v.getContext();
		// MainActivity toggles the bookmark by id and returns the new state, which is stored on
		// the item so the icon is correct on rebind.
		boolean bmStatus = act.bookMarkClassAtPos(clsInfo.getId());
		clsInfo.setBookMarked(bmStatus);
		// Rebinds every row, not just the changed one.
		notifyDataSetChanged();
	}


	public void makeLinkClickable(SpannableStringBuilder strBuilder, final URLSpan span) {
		// Start, end and flags are read before removeSpan, because the original span's position
		// cannot be read once it is detached.
		int start = strBuilder.getSpanStart(span);
		int end = strBuilder.getSpanEnd(span);
		int flags = strBuilder.getSpanFlags(span);
		// Takes the URLSpan's place over the same text range, so a tap opens the link inside the
		// app through openUrl.
		ClickableSpan clickable = new ClickableSpan() {
			public void onClick(View view) { 
				MainActivity act = (MainActivity) view.getContext();
				act.openUrl(span.getURL());
			}
		};
		strBuilder.setSpan(clickable, start, end, flags);
		strBuilder.removeSpan(span);
	}

	public void setTextViewHTML(TextView text, String html) {
		// Converts the HTML to a Spanned, then copies it into a SpannableStringBuilder so that its
		// spans can be replaced.
		Spanned sequence = Html.fromHtml(html);
		text.setLinksClickable(true);
		// LinkMovementMethod is what delivers taps on the clickable spans; without it the links
		// would not respond.
		text.setMovementMethod(LinkMovementMethod.getInstance());
		SpannableStringBuilder strBuilder = new SpannableStringBuilder(sequence);
		URLSpan[] urls = strBuilder.getSpans(0, sequence.length(), URLSpan.class);
		for(URLSpan span : urls) {
			makeLinkClickable(strBuilder, span);
		}
		text.setText(strBuilder);
	}


	@Override
	public int getItemCount() {
		return listData.size();
	}
	/**
	 * Caches the four child views of a row, looked up once when the row is inflated.
	 */
	public class ViewHolder extends RecyclerView.ViewHolder {
		public TextView headlineView;
		public TextView descriptionView;
		public TextView apiId;
		public ImageView bookMarkView;
		public ViewHolder(View itemView) {
			super(itemView);
			headlineView = itemView.findViewById(R.id.title);
			descriptionView = itemView.findViewById(R.id.reporter);
			apiId = itemView.findViewById(R.id.apiid);
			bookMarkView = itemView.findViewById(R.id.bookmark_view);
		}
	}


}
