package com.valvalio.data.itsurport;

public class ImgTable {
	public String name;
	/** DESUtils 加密的图表地址，含 QueryStr& 占位 */
	public String url;
}
