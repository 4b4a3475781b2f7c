/*
 * Getter and setter contract for a selected option entry: index, title, price string and count.
 */
package com.renvadex.product.data;

public interface ISelectedOptionData {
	public int getIdx() ;
	
	public void setIdx(int idx) ;

	public String getTitle() ;

	public void setTitle(String title) ;

	public String getPrice() ;

	public void setPrice(String price) ;
	
	public int getCnt() ;

	public void setCnt(int cnt) ;

}
