/*
 * Holds one Poi's cover, location, icon list, promotion flag, id, title, description and link, and
 * getPoiIcon picks the single image to show for it. The string getters pass their values through
 * CommUtil.GetEmptyString.
 */
package com.telronix.android.entity;

import com.telronix.android.utils.CommUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class Poi {

	public Cover cover = new Cover();

	public LocationModel location = new LocationModel();

	public int promoted = 0;
	
	public List<String> icons = new ArrayList<String>();

	private String _id;

	private String title = "";
	
	private String description;
	
	public Link link;

	/**
	 * Only promoted == 1 counts as promoted.
	 */
	public boolean isPromoted() {
		return (promoted == 1 ) ? true : false;
	}
	
	/**
	 * With no icons, the result falls back to cover.getX320(), and a single icon is returned even
	 * if it is a gif. With several icons, for example [a.gif, b.png], the result is b.png; if
	 * every icon is a gif, as in [a.gif, c.gif], the result is a.gif.
	 */
	public String getPoiIcon() {
		String icon;
		if (icons.isEmpty()) {
			icon = cover.getX320();
		} else if (icons.size() == 1) {
			icon = icons.get(0);
		} else {
			// prefer the first icon that is not a gif
			Iterator<String> iterator = icons.iterator();
			while (iterator.hasNext()) {
				String ic = iterator.next();
				// contains skips any name that has .gif anywhere in it, not only at the end.
				if (!ic.contains(".gif")) {
					return ic;
				}
			}
			if (icons.isEmpty()) {
				icon = cover.getX320();
			} else {
				icon = icons.get(0);
			}
		}
		return icon;
	}

	/**
	 * Inner class holding a link's title, link string and cover. Its getters pass values through
	 * GetEmptyString.
	 */
	public class Link {
		private String title = "";
		private String link = "";
		public Cover cover;

		public String getTitle() {
			return CommUtil.GetEmptyString(title);
		}

		public String getLink() {
			return CommUtil.GetEmptyString(link);
		}
	}

	public String get_id() {
		return CommUtil.GetEmptyString(_id);
	}

	public String getTitle() {
		return CommUtil.GetEmptyString(title);
	}
	
	public String getDescription() {
		return CommUtil.GetEmptyString(description);
	}
}
