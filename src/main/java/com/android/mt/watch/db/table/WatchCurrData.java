/*
 * Pairs a watch mid with its latest real-time data snapshot under a nullable Long id. The nested
 * converter writes the MTCurrentData object as a JSON string with Gson and parses it back by
 * class. Null maps to null in both directions.
 */
package com.android.mt.watch.db.table;

import com.android.mt.watch.model.MTCurrentData;

import com.google.gson.Gson;

import java.io.Serializable;

/**
 * 实时数据
 * */
public class WatchCurrData implements Serializable {

	private static final long serialVersionUID = 2554194050901036830L;
	/**
	 * id
	 * 主键ID
	 * */
	private Long id;
	/**
	 * mid
	 * 手表mid
	 * */
	private String mid;
	/**
	 * currentData
	 * 手表实时数据
	 * */
	private MTCurrentData currentData;

	public WatchCurrData(Long id, String mid, MTCurrentData currentData) {
		this.id = id;
		this.mid = mid;
		this.currentData = currentData;
	}

	public MTCurrentData getCurrentData() {
		return currentData;
	}

	public Long getId() {
		return id;
	}

	public String getMid() {
		return mid;
	}

	public void setCurrentData(MTCurrentData currentData) {
		this.currentData = currentData;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public void setMid(String mid) {
		this.mid = mid;
	}

	public WatchCurrData() {
	}

	public static class DataConverter {

		/**
		 * The Object overloads cast and then pass on to the typed overloads, so a wrong runtime
		 * type throws ClassCastException.
		 */
		public Object convertToDatabaseValue(Object entityProperty) {
			return convertToDatabaseValue((MTCurrentData) entityProperty);
		}

		public Object convertToEntityProperty(Object databaseValue) {
			return convertToEntityProperty((String) databaseValue);
		}

		public String convertToDatabaseValue(MTCurrentData entityProperty) {
			if (entityProperty == null){
				return null;
			}else {
				return new Gson().toJson(entityProperty);
			}
		}


		public MTCurrentData convertToEntityProperty(String integers) {
			if (integers == null){
				return null;
			}else {

				// Parsing by MTCurrentData.class is enough because the type is not generic. A
				// malformed string makes Gson throw instead of returning null.
				MTCurrentData list = new Gson().fromJson(integers, MTCurrentData.class);
				return list;
			}
		}
	}
}
