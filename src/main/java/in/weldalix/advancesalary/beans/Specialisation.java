/*
 * Plain data holder for one specialisation record that Gson fills from JSON and writes back to
 * JSON, matching each field to the key in its SerializedName annotation. The getters and setters
 * only read and write the fields and do no checking, so a key missing from the JSON leaves an int
 * at 0 and a String at null.
 */
package in.weldalix.advancesalary.beans;

import com.google.gson.annotations.SerializedName;

public class Specialisation {
	@SerializedName("id")
	private int id;

	@SerializedName("specialisation")
	private String specialisation;

	@SerializedName("degree")
	private int degree;

	/**
	 * The JSON key must match this spelling exactly, or Gson leaves the field at 0.
	 */
	@SerializedName("visiable")
	private int visiable;

	/**
	 * Unlike the numeric fields around it, this key is read as text, so its value is kept as a
	 * String.
	 */
	@SerializedName("order_by")
	private String orderBy;

	public int getDegree() {
		return degree;
	}

	public int getId() {
		return id;
	}

	public String getOrderBy() {
		return orderBy;
	}

	public String getSpecialisation() {
		return specialisation;
	}

	public int getVisiable() {
		return visiable;
	}

	public void setDegree(int degree) {
		this.degree = degree;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setOrderBy(String orderBy) {
		this.orderBy = orderBy;
	}

	public void setSpecialisation(String specialisation) {
		this.specialisation = specialisation;
	}

	public void setVisiable(int visiable) {
		this.visiable = visiable;
	}

}
