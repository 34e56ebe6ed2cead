package unnamed

/**
 * Groups, their members and filters (`groups`, `group_contacts`, `group_filters`), handed out by ElroLioDatabase.groupDao.
 */
interface ContactGroupRepository
