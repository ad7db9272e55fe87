package com.solvilix.tools.se

/**
 * 评分引擎报的错
 */
class EngineError(val message: String)
