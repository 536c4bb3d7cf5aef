/*
 * Shared equals and hashCode logic for ISize: two sizes are equal when both width and height
 * match.
 */
package com.aldenix.snappybook.NuevoLibro;

import com.cysavio.androidsizes.ISize;

class SizeEqualsAndHashCode {

  private SizeEqualsAndHashCode() {
  }


  static boolean equals(ISize sizez, Object o) {
      if (sizez == o) return true;
      if (o == null) return false;

    if (!(o instanceof ISize)) return false;
      ISize other = (ISize)o;
      if (sizez.width() != other.width()) return false;
      if (sizez.height() != other.height()) return false;
      return true;
  }

  static int hashCode(ISize sizez) {
      // Sizes 2×3 and 1×34 both hash to 65, since 2*31+3 = 1*31+34.
      return sizez.width() * 31 + sizez.height();
  }

}
