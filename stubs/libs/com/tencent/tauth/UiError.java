// Stand-in for the QQ share service's error.
package com.tencent.tauth;

public class UiError {
}
