// Stand-in for androidsizes' ISize (com.cysavio.androidsizes): a width and a height.
package com.cysavio.androidsizes;

public interface ISize {

    int width();

    int height();
}
