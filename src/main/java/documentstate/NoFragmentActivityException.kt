package documentstate

/** A DocumentView was shown outside a FragmentActivity, so it has no fragment manager to add its fragment to. */
class NoFragmentActivityException : IllegalStateException("DocumentView needs a FragmentActivity.")
