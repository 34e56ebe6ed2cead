/*
 * Enumerates three result values: success, partial success and failure.
 */
package com.elrolio.manager.data.entity

enum class ExecutionStatus {
    SUCCESS, PARTIAL_SUCCESS, FAILED
}
