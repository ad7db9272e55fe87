package com.talvobex.speaking.base.model;

import java.io.Serializable;

/**
 * 可放进 Intent/Bundle 传递的数据类的基类
 */
public class SerializableModel implements Serializable {
}
