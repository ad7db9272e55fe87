/*
 * Data holder for one app feature: id, title, banner image name and description.
 */
package com.solvilix.biz.common.model;

import com.solvilix.base.http.Model;

/**
 * Android端的主要功能信息
 */
public class Feature extends Model
{
	// 功能标识Id
	public String id;
	// 功能标题
	public String title;
	public String bannerImgName;
	// 功能描述
	public String description;
}
