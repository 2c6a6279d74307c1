package com.solbedor.jiaolian.model.base;

/**
 * 对应业务或展示领域模型的父类
 *
 */
public class BaseModel {
}
