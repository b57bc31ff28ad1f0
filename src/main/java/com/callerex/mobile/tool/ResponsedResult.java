/*
 * Holds one request outcome: its result type and a description or returned content.
 */
package com.callerex.mobile.tool;

import com.callerex.yidianhd.util.Enum.E_RESPONSED_RESULT;

/**
 * 请求结果：结果类型和描述（或返回内容）
 */
public class ResponsedResult {
	/**
	 * Null until set when the no-argument constructor is used.
	 */
	private E_RESPONSED_RESULT result;
	/**
	 * Holds either a message or the response content, depending on the caller.
	 */
	private String desc;

	public ResponsedResult() {
	}

	public ResponsedResult(E_RESPONSED_RESULT result, String desc) {
		this.result = result;
		this.desc = desc;
	}

	public E_RESPONSED_RESULT getResult() {
		return result;
	}

	public void setResult(E_RESPONSED_RESULT result) {
		this.result = result;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}
}
