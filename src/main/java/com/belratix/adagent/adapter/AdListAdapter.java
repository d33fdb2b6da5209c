/*
 * Shows the ad stored under AdAgent.getAdInfo("adinfo") as a list row and opens a content screen
 * when it is clicked. getView builds a row only when the is_default flag last reported through
 * AdCallback is flagNo or flagYes. The "tag" preference then chooses a one-image layout or a
 * three-image layout, and the equality of AdAgent.tagTwo and tagOne chooses between R ids and name
 * lookup through ResourceHelper. Title, owner and Glide-loaded images are bound from the stored
 * ad. When clicks are allowed, onAdClicked posts a JSON click report through AdAgent.onAdClick and
 * starts the registered ContentAdActivity class with the link and title kept from the last bind.
 */
package com.belratix.adagent.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.belratix.adagent.AdAgent;
import com.belratix.adagent.R;
import com.belratix.adagent.activitys.ContentAdActivity;
import com.belratix.adagent.callback.AdCallback;
import com.belratix.adagent.util.Logger2;
import com.belratix.adagent.util.ResourceHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The one row renders the stored ad from AdAgent.getAdInfo("adinfo"). Position is not used in
 * getView, and the view fields hold whichever row was bound last.
 */
public class AdListAdapter extends BaseAdapter {
	private Context context;
	/**
	 * These view references are overwritten on every getView call, and only the set for the chosen
	 * layout is updated.
	 */
	private ImageView imageView;
	private TextView titleView;
	private TextView mediaView;

	private ImageView imageFirstView;
	private ImageView imageSecondView;
	private ImageView imageThirdView;
	private TextView titleManyView;
	private TextView mediaManyView;
	private LinearLayout linearLayout;

	private String title;
	private String linkUrl;

	private LayoutInflater inflater;
	/**
	 * Holds the "tag" value that getView compares with AdCallback.TAG_SINGLE to pick the layout.
	 */
	private SharedPreferences preferences;
	
	public AdListAdapter(Context context) {
		this.context=context;
		preferences = context.getSharedPreferences("TAG", Context.MODE_PRIVATE);
		this.inflater=LayoutInflater.from(context);
	}

	/**
	 * Example: three image URLs give min(3, 1) = 1 row; an empty array gives 0.
	 */
	@Override
	public int getCount() {
		// One row shows the stored ad, with one image or three. An ad without image URLs shows no row.
		return AdAgent.getAdInfo("adinfo").getImageUrls() == null ? 0
				: Math.min(AdAgent.getAdInfo("adinfo").getImageUrls().length(), 1);
	}

	/**
	 * Returns the URL at that index of the stored array, or an empty string when getString throws,
	 * for instance on an index past the end.
	 */
	@Override
	public Object getItem(int position) {
		String imageUrl = "";
		try {
			imageUrl = AdAgent.getAdInfo("adinfo").getImageUrls().getString(position);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return imageUrl;
	}

	/**
	 * Every position reports id 0.
	 */
	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Logger2.log("mmAdInfo===" + AdAgent.getAdInfo("adinfo"));
		// IS_DEFAULT comes from the stored ad and decides clickability below, while
		// AdCallback.IS_DEFAULT_STATE, the flag last reported through the callback, decides
		// whether a view is built at all.
		String IS_DEFAULT = AdAgent.getAdInfo("adinfo").getIsDefault();
		Logger2.log("ListViewAdapter...getView...请求的is_default==" + AdCallback.IS_DEFAULT_STATE);
		if (AdAgent.flagNo.equals(AdCallback.IS_DEFAULT_STATE) || AdAgent.flagYes.equals(AdCallback.IS_DEFAULT_STATE)) {
			// A missing "tag" preference reads as "", so anything other than TAG_SINGLE takes the
			// three-image layout.
			if (AdCallback.TAG_SINGLE.equals(preferences.getString("tag", ""))) {
				// When tagTwo equals tagOne the one-image layout resolves views through the
				// generated R class, and otherwise by name through ResourceHelper; the three-image
				// branch below uses the opposite pairing.
				if (AdAgent.tagTwo.equals(AdAgent.tagOne)){
					if (convertView == null) {
						// An existing convertView is reused as it is; only a null one causes
						// inflation.
						convertView=View.inflate(context, R.layout.belratix_list_adapter, null);
					}
					imageView=(ImageView) convertView.findViewById(R.id.iv_image);
					titleView=(TextView) convertView.findViewById(R.id.tv_title);
					mediaView=(TextView) convertView.findViewById(R.id.tv_media);
				}else {
					if (convertView == null) {
						convertView=View.inflate(context, ResourceHelper.getResourceId(context, "layout", "belratix_list_adapter"), null);
					}
					imageView=(ImageView) convertView.findViewById(ResourceHelper.getResourceId(context, "id", "iv_image"));
					titleView=(TextView) convertView.findViewById(ResourceHelper.getResourceId(context, "id", "tv_title"));
					mediaView=(TextView) convertView.findViewById(ResourceHelper.getResourceId(context, "id", "tv_media"));
				}
				Logger2.log("datitle===" + AdAgent.getAdInfo("adinfo").getTitle());
				Logger2.log("tv_title===" + titleView);
				titleView.setText(AdAgent.getAdInfo("adinfo").getTitle());
				mediaView.setText(AdAgent.getAdInfo("adinfo").getOwner());
				// linkUrl and title are fields read at click time, so a click sends the values
				// from the last bound row.
				linkUrl = AdAgent.getAdInfo("adinfo").getLinkUrl();
				title = AdAgent.getAdInfo("adinfo").getTitle();
				// Loads getImageUrl, which AdLoader fills only for code_type "3" with exactly one
				// URL.
				Glide.with(context).load(AdAgent.getAdInfo("adinfo").getImageUrl())
						.into(imageView);
				
				Logger2.log("ListViewAdapter===IS_DEFAULT==" + IS_DEFAULT + "   IS_CLICKABLE====" + AdAgent.tagged);
				// The listener is attached only when the stored ad's is_default equals flagYes or
				// AdAgent.tagged is true; no listener is removed when neither holds.
				if (AdAgent.flagYes.equals(IS_DEFAULT) || AdAgent.tagged) {
					imageView.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							onAdClicked();
						}
					});
				}

			} else {
				if (AdAgent.tagTwo.equals(AdAgent.tagOne)){
					if (convertView == null) {
						convertView=View.inflate(context, ResourceHelper.getResourceId(context, "layout", "belratix_list_adapter_many"), null);
					}
					imageFirstView=(ImageView) convertView.findViewById(ResourceHelper.getResourceId(context, "id", "iv_image_first"));
					imageSecondView=(ImageView) convertView.findViewById(ResourceHelper.getResourceId(context, "id", "iv_image_second"));
					imageThirdView=(ImageView) convertView.findViewById(ResourceHelper.getResourceId(context, "id", "iv_image_third"));
					titleManyView=(TextView) convertView.findViewById(ResourceHelper.getResourceId(context, "id", "tv_title_many"));
					mediaManyView=(TextView) convertView.findViewById(ResourceHelper.getResourceId(context, "id", "tv_media_many"));
					linearLayout=(LinearLayout) convertView.findViewById(ResourceHelper.getResourceId(context, "id", "ll_linear_image"));
					
				}else {
					if (convertView == null) {
						convertView=View.inflate(context, R.layout.belratix_list_adapter_many, null);
					}
					imageFirstView=(ImageView) convertView.findViewById(R.id.iv_image_first);
					imageSecondView=(ImageView) convertView.findViewById(R.id.iv_image_second);
					imageThirdView=(ImageView) convertView.findViewById(R.id.iv_image_third);
					titleManyView=(TextView) convertView.findViewById(R.id.tv_title_many);
					mediaManyView=(TextView) convertView.findViewById(R.id.tv_media_many);
					linearLayout=(LinearLayout) convertView.findViewById(R.id.ll_linear_image);
					
				}

				titleManyView.setText(AdAgent.getAdInfo("adinfo").getTitle());
				mediaManyView.setText(AdAgent.getAdInfo("adinfo").getOwner());
				linkUrl = AdAgent.getAdInfo("adinfo").getLinkUrl();
				title=AdAgent.getAdInfo("adinfo").getTitle();
				// The three slots take the first, second and third URLs, which AdLoader sets for
				// code_type "3" when the array does not hold exactly one URL.
				Glide.with(context).load(AdAgent.getAdInfo("adinfo").getFirstImageUrl())
						.into(imageFirstView);
				Glide.with(context).load(AdAgent.getAdInfo("adinfo").getSecondImageUrl())
						.into(imageSecondView);
				Glide.with(context).load(AdAgent.getAdInfo("adinfo").getThirdImageUrl())
						.into(imageThirdView);

				if (AdAgent.flagYes.equals(IS_DEFAULT) || AdAgent.tagged) {
					// Here the whole image strip, not a single image, takes the click.
					linearLayout.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							onAdClicked();
						}
					});

				}
			}

		} else {
			Logger2.log("convertView===null");
			// For any other reported state the method returns null rather than a row view.
			convertView = null;
		}

		return convertView;
	}


	/**
	 * Sends a click report built from the stored ad, then opens the content screen with the
	 * linkUrl and title captured by the last getView.
	 */
	private void onAdClicked() {
		JSONObject jsonObject = new JSONObject();
		try {
			Logger2.log("mmAdInfo===" + AdAgent.getAdInfo("adinfo"));
			jsonObject.put("uuid", AdAgent.getUuid());
			jsonObject.put("ad_id", AdAgent.getAdInfo("adinfo").getAdId());
			jsonObject.put("order_id", AdAgent.getAdInfo("adinfo").getOrderId());
			jsonObject.put("code_id", AdAgent.adSlot);
			jsonObject.put("material_id", AdAgent.getAdInfo("adinfo").getMaterialId());
			jsonObject.put("ad_type",AdAgent.getAdInfo("adinfo").getAdType());
			jsonObject.put("is_default", AdAgent.getAdInfo("adinfo").getIsDefault());
			jsonObject.put("group_id", AdAgent.getAdInfo("adinfo").getGroupId());
			jsonObject.put("plan_id", AdAgent.getAdInfo("adinfo").getPlanId());
			jsonObject.put("originality_id", AdAgent.getAdInfo("adinfo").getOriginalityId());
			jsonObject.put("media_id", AdAgent.getAdInfo("adinfo").getMediaId());
			jsonObject.put("platform_type", AdAgent.getAdInfo("adinfo").getPlatformType());
			jsonObject.put("timestamp", System.currentTimeMillis());
			// AdAgent.onAdClick receives the payload as a JSON string; a JSONException only skips
			// the report, and the activity still starts below.
			AdAgent.onAdClick(context, jsonObject.toString());
			Logger2.log("ListViewAdapter=onAdClickEvent===" + jsonObject.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// The registered ContentAdActivity instance is looked up under AdAgent.getAdName("name")
		// and only its runtime class is used, so the started screen is that registered subclass.
		Class<?> cls = ((ContentAdActivity) AdAgent.getContentActivities().get(AdAgent.getAdName("name"))).getClass();
		Intent intent = new Intent(context,cls);
		// Starting an activity from a Context that may not be an Activity requires
		// FLAG_ACTIVITY_NEW_TASK.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("linkUrl", linkUrl);
		intent.putExtra("title", title);
		context.startActivity(intent);
	}
	
}
