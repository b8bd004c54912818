// Stand-in for androidx.activity's ActivityResultContract.SynchronousResult under the project's name.
package results;

public class ImmediateResult {
}
