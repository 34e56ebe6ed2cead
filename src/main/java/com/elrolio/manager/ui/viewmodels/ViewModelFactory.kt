/*
 * Builds every ViewModel of the screens from one context and hands each one the repositories it
 * needs. The database and repositories are lazy properties, so a factory opens the database and
 * builds only the repositories that the requested ViewModel uses. Within one factory,
 * UssdViewModel and QuotaViewModel share the same UssdRepository instance. getViewModelFactory
 * makes a new factory on each call, so these lazy instances are not shared between factories.
 */
package com.elrolio.manager.ui.viewmodels

import android.content.Context

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.elrolio.manager.data.ElroLioDatabase
import com.elrolio.manager.data.repository.ContactRepository
import com.elrolio.manager.data.repository.QuotaRepository
import com.elrolio.manager.data.repository.SmsRepository
import com.elrolio.manager.data.repository.SmsRuleRepository
import com.elrolio.manager.data.repository.UssdRepository
import com.elrolio.manager.viewmodel.SmsRuleViewModel

/**
 * Factory for creating ViewModels with dependencies
 */
class ViewModelFactory(
    private val context: Context
) : ViewModelProvider.Factory {

    // Lazy initialization of database and repositories
    private val database by lazy { ElroLioDatabase.getDatabase(context) }
    private val contactRepository by lazy { ContactRepository(database.contactDao, database.categoryDao, context) }
    private val smsRepository by lazy { SmsRepository(database.smsRuleDao, database.groupDao, database.contactDao) }
    private val ussdRepository by lazy { UssdRepository(database.smsLogDao) }
    private val smsRuleRepository by lazy { SmsRuleRepository(database.ussdDao) }
    private val quotaRepository by lazy { QuotaRepository(database.customFieldDao) }

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return when {
            modelClass.isAssignableFrom(DashboardViewModel::class.java) -> {
                // DashboardViewModel also takes the group DAO straight from the database rather
                // than through a repository.
                DashboardViewModel(contactRepository, smsRepository, database.groupDao, smsRuleRepository) as T
            }
            modelClass.isAssignableFrom(ContactViewModel::class.java) -> {
                ContactViewModel(contactRepository) as T
            }
            modelClass.isAssignableFrom(SmsViewModel::class.java) -> {
                SmsViewModel(context, smsRepository) as T
            }
            modelClass.isAssignableFrom(UssdViewModel::class.java) -> {
                UssdViewModel(context, ussdRepository) as T
            }
            modelClass.isAssignableFrom(SmsRuleViewModel::class.java) -> {
                SmsRuleViewModel(smsRuleRepository) as T
            }
            modelClass.isAssignableFrom(GroupViewModel::class.java) -> {
                GroupViewModel(context) as T
            }
            modelClass.isAssignableFrom(QuotaViewModel::class.java) -> {
                QuotaViewModel(context, quotaRepository, ussdRepository) as T
            }
            else -> {
                // A class with no branch here fails at creation time, with its full name in the
                // message.
                throw IllegalArgumentException("Unknown ViewModel class: ${modelClass.name}")
            }
        }
    }
}

/**
 * The factory the screens hand to viewModel(). It keeps the application context, never the
 * activity's, since the repositories it builds outlive any one screen.
 */
fun getViewModelFactory(context: Context): ViewModelFactory = ViewModelFactory(context.applicationContext)
