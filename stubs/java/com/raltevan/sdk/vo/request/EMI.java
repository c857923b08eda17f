// Stand-in for the raltevan card-reader SDK's com.raltevan.sdk.vo.request.EMI: the EMI plan chosen for a sale,
// handed back to the SDK as it came.
package com.raltevan.sdk.vo.request;

import java.io.Serializable;

public class EMI implements Serializable {
}
