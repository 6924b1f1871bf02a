/*
 * Runs ContactMatchLookup on its own. It builds a ContactLoaderViewModel from a real AppComponent,
 * uses the lookup as the transformLatest body over a single-value flow, and keeps the first
 * emission. One test covers how call-log numbers match, and the other that no contact id yields
 * default details without touching a provider.
 */
package unnamed

import androidx.lifecycle.SavedStateHandle
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.ContactsStubProvider

@RunWith(RobolectricTestRunner::class)
class ContactRulesTest {
    /**
     * Built on the Robolectric application, so the repository and dao it supplies use that
     * application's content resolver.
     */
    private val component = AppComponent(AppComponent.ApplicationContextModule(RuntimeEnvironment.getApplication()))

    /** What ContactMatchLookup of this kind emits first for the argument. */
    @Suppress("UNCHECKED_CAST")
    private fun lookup(kind: Byte, argument: Any?): Any? = runBlocking {
        val repository = component.contactRepository.get() as ContactsRepository
        val model = ContactLoaderViewModel(
            ContactIdArg(0), repository, component.contactDao.get() as ContactDao, ContextModule.provideDefaultContext(),
            repository, SavedStateHandle(),
        )
        // The cast lets the lookup act as the transform lambda, and first() cancels the flow after
        // one value, so only the first emission counts.
        flowOf(argument).transformLatest(ContactMatchLookup(kind, model, null) as suspend FlowCollector<Any?>.(Any?) -> Unit).first()
    }

    @Test
    fun callsMatchOnTheLastSevenDigitsOfEachNumberAndNumbersWithoutDigitsMatchNothing() {
        val provider = ContactsStubProvider.install()
        provider.addCall("5550101", 2, 3)
        provider.addCall("+15550101", 1, 2)
        provider.addCall("5550199", 3, 1)
        @Suppress("UNCHECKED_CAST")
        val matches = lookup(1, listOf("+1 (555) 010-1")) as List<CallLogEntry>
        assertEquals(listOf("5550101", "+15550101"), matches.map { it.number })
        // Neither string contains a digit, so nothing matches, and the shared EmptyItems instance
        // is expected by identity.
        assertTrue(lookup(1, listOf("call me", "")) === EmptyItems.INSTANCE)
    }

    @Test
    fun noContactIdGivesTheDefaultDetailsWithoutAQuery() {
        // No provider is installed: a query would fail.
        val details = lookup(0, null) as ContactDetails
        assertTrue(details is DefaultDetails)
        assertEquals(emptyList<ContactDataItem>(), details.phones)
    }
}
