/*
 * Links one group id to one contact id, stamped with construction time.
 */
package com.elrolio.manager.data.entity

data class GroupContact(
    val groupId: Long,
    val contactId: Long,
    val addedAt: Long = System.currentTimeMillis()
)
