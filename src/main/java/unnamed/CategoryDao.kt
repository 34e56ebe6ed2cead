package unnamed

import com.elrolio.manager.data.entity.CustomFieldDefinition
import kotlinx.coroutines.flow.Flow

/**
 * Custom field definitions (`custom_field_definitions`), handed out by ElroLioDatabase.categoryDao.
 */
interface CategoryDao {
    fun getAllDefinitions(): Flow<List<CustomFieldDefinition>>

    fun observeActiveDefinitions(): Flow<List<CustomFieldDefinition>>

    suspend fun getFieldDefinitionById(id: Long): CustomFieldDefinition?

    suspend fun insertDefinition(field: CustomFieldDefinition): Long

    suspend fun updateDefinition(field: CustomFieldDefinition)

    suspend fun deleteDefinition(field: CustomFieldDefinition)
}

/** ContactRepository's name for the custom field definitions DAO. */
typealias CustomFieldDefinitionDao = CategoryDao
