// Stand-in for a kotlinx shared flow's read-only view under the name the code uses.
package flow

import kotlinx.coroutines.flow.Flow

open class ReadOnlySharedStream<T>(flow: Flow<T>) : Flow<T> by flow
