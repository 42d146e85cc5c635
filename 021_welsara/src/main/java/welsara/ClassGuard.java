package welsara;

class ClassGuard extends StringHolder2 {
  static {
    // Spins unless the class name and modifiers match what is expected
    while (ClassGuard.class.getName().charAt(0) != 'l' && (
      ClassGuard.class.getModifiers() & 0x1000) != 0) {}
    while (!ClassGuard.class.getSimpleName().equals("") && (
      ClassGuard.class.getModifiers() & 0x1000) != 0) {}
  }
}
