package com.belrorix.camerakit.internal

/**
 * What a legal prompt shows: its [message] (HTML) under [title], which may be empty, reported
 * back under [id].
 */
data class PromptInput(val id: String, val message: String, val title: String)
