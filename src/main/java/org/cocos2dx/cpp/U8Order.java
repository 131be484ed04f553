/*
 * Holds the order ID and extension string parsed from the order server's reply; OrderTask copies
 * both into PayParams before paying.
 */
package org.cocos2dx.cpp;

/**
 * 获取U8Server订单成功后生成一个U8Order对象
 * 里面包含了orderID，extension
 *
 */
public class U8Order {
	private String extension;
	private String order;
	public U8Order(String order , String extension){
		this.order = order;
		this.extension = extension;
		
	}
	public String getExtension() {
		return extension;
	}
	public String getOrder() {
		return order;
	}
	public void setExtension(String extension) {
		this.extension = extension;
	}
	public void setOrder(String order) {
		this.order = order;
	}
	
	

}
