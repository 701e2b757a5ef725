// Stand-in for the Branch SDK's io.branch.indexing.BranchUniversalObject (an empty content item).
package io.branch.indexing;

public class BranchUniversalObject {
}
