package com.zaldevel.infowear.datasource.impl

import com.google.gson.reflect.TypeToken
import com.zaldevel.infowear.https.response.ProductListResponse

/**
 * Gson 解析产品列表所用的类型
 */
internal class ProductListTypeToken : TypeToken<List<ProductListResponse.Data>>()
