/*
 * Holds one cached response in plain text, filled by OfflineCacheHelper: API, params, response
 * data, an extra text field, a timestamp and the row id.
 */
package app.offlinecache;

public class OfflineRecord {

	/**
	 * Zero until set; only records returned by findRecord carry a real row id.
	 */
	int id;
	String api;
	String data;
	String params;
	/**
	 * Boxed, so it stays null until it is set.
	 */
	Long timestamp;
	String other;
	
	public String getApi() {
		return api;
	}

	public String getData() {
		return data;
	}

	public int getId() {
		return id;
	}

	public String getOther() {
		return other;
	}

	public String getParams() {
		return params;
	}

	public Long getTimestamp() {
		return timestamp;
	}

	public void setApi(String api) {
		this.api = api;
	}

	public void setData(String data) {
		this.data = data;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setOther(String other) {
		this.other = other;
	}

	public void setParams(String params) {
		this.params = params;
	}

	public void setTimestamp(Long timestamp) {
		this.timestamp = timestamp;
	}
}
