package com.telronix.android.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds purchases grouped as PurchaseModel items, with a total, and can flatten the groups into
 * one list.
 */
public class PurchasesModel {

	private List<PurchaseModel> items;
	private int total;

	

/**
 * Stamps every VoiceModel in each group with that group's date and entry count, then joins the
 * groups in order. For example, groups of 3 and 2 give 5 entries, and the first three carry count
 * 3. The entries are changed in place, and items must be non-null.
 */
public List<VoiceModel> getAllItem() {
		
		List<VoiceModel> list =new ArrayList<>();
		
		for(int i =0;i<items.size();i++){
			PurchaseModel pm =items.get(i);
			for(int j =0;j<pm.getList().size();j++){
				pm.getList().get(j).setPurHeader(pm.getDate());
				pm.getList().get(j).setEricMonthCount(pm.getList().size());
			}
		}

		for(int i =0;i<items.size();i++){
			
			list.addAll(items.get(i).getList());
		}
		
		
		return list;
	}
	public List<PurchaseModel> getItems() {
		return items;
	}

	public int getTotal() {
		return total;
	}

	public void setItems(List<PurchaseModel> items) {
		this.items = items;
	}

	public void setTotal(int total) {
		this.total = total;
	}
}
