/*
 * One entry of a batch request: a method, a path and a body. The body is typed as Object, so it
 * can carry any value.
 */
package com.lorrolix.common.socialize.entity;

/**
 * 单条数据 请求
 * 
 *
 */
public class SingleReq {
	/**
	 * 请求方法
	 */
	private String method;
	
	/**
	 * 请求路径
	 */
	private String path;
	
	/**
	 * 请求数据对象
	 */
	private Object body;

	public Object getBody() {
		return body;
	}

	public String getMethod() {
		return method;
	}

	public String getPath() {
		return path;
	}

	public void setBody(Object body) {
		this.body = body;
	}

	public void setMethod(String method) {
		this.method = method;
	}

	public void setPath(String path) {
		this.path = path;
	}

	@Override
	public String toString() {
		// The body is printed through its own toString, so its output decides how much detail the
		// log shows.
		return "SingleReq [method=" + method + ", path=" + path + ", body="
				+ body + "]";
	}
}
