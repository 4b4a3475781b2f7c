#!/usr/bin/env python3
"""Developer tool: recomputes not-built.txt, the files that the build leaves out.

Starts from the entries whose reason does not begin with "does not compile yet" or "needs " (decisions: twins,
pieces, files out on purpose) plus every piece A.N.java/A.N.kt, compiles the rest as Maven would (kotlinc, then
javac; the same compilers and plugins as scripts/check.sh), leaves out each file with an error and every file that
names a left-out class, and repeats until all that is left compiles. Writes not-built.txt (decisions first).
Needs target/cp.txt, target/kc-cp.txt and target/generated-sources/android-r (scripts/check.sh and build-res.sh).
"""
import os, re, subprocess, sys, collections

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
os.chdir(ROOT)
AUTO = ("does not compile yet", "needs ")
GEN = "target/generated-sources/android-r"
WORK = "/tmp/not-built"
SNAP = WORK + "/snap"  # a copy of the tree: files may change while this runs

def sources():
    out = []
    for top in ("src/main/java", "stubs"):
        for d, _, fs in os.walk(top):
            out += [os.path.join(d, f) for f in fs if f.endswith((".java", ".kt"))]
    return sorted(out)

def read_list():
    kept = collections.OrderedDict()
    if os.path.exists("not-built.txt"):
        for line in open("not-built.txt", encoding="utf-8"):
            line = line.rstrip("\n")
            if not line.strip() or line.startswith("#"):
                continue
            path, _, why = line.partition(" ")
            why = why.strip()
            if not why.startswith(AUTO) and os.path.exists(path):
                kept[path] = why
    return kept

DECL = re.compile(r"^(?:(?:public|internal|private|protected|abstract|final|open|sealed|data|enum|inline|value|annotation|inner|static|suspend|operator|infix|const|lateinit|fun)\s+)*(?:class|interface|object|@interface|enum|fun|val|var|typealias)\s+(?:<[^>]*>\s*)?(?:[\w.<>?, ]+\.)?(\w+)", re.M)

ANYDECL = re.compile(r"\b(?:fun|val|var)\s+(?:<[^>]*>\s*)?(?:[\w.<>?, ]+\.)?(\w+)|\b(?:class|interface|object)\s+(\w+)")
CODE = re.compile(r"'(?:[^'\\\n]|\\.)'|\"(?:[^\"\\\n]|\\.)*\"|//[^\n]*|/\*.*?\*/", re.S)

def index(files):
    info = {}
    for f in files:
        t = open(SNAP + "/" + f, encoding="utf-8", errors="replace").read()
        m = re.search(r"^\s*package\s+([\w.]+)", t, re.M)
        pkg = m.group(1) if m else ""
        names = {os.path.basename(f).split(".")[0]}
        names |= {n for n in DECL.findall(t)} if f.endswith(".kt") else set()
        imports = set(re.findall(r"^\s*import\s+(?:static\s+)?([\w.]*\w(?:\.\*)?)", t, re.M))
        words = set(re.findall(r"\w+", CODE.sub(" ", t)))  # comments and plain strings name nothing
        # a name the file declares itself, at any depth (a member, a nested class, a local), is not taken as a use of another file's
        info[f] = (pkg, names, imports, words - {a or b for a, b in ANYDECL.findall(t)})
    return info

def dependents(out, info):
    """files that name a class of a left-out file (same package, import, or fully qualified)"""
    by_name = collections.defaultdict(set)  # (pkg, name) of left-out files
    for f in out:
        if f in info:
            pkg, names, _, _ = info[f]
            for n in names:
                by_name[n].add(pkg)
    for f, (pkg, names, _, _) in info.items():  # a twin left out: the built copy still serves the name
        if f not in out:
            for n in names & by_name.keys():
                by_name[n].discard(pkg)
    hit = {}
    for f, (pkg, names, imports, words) in info.items():
        if f in out:
            continue
        for n in words & by_name.keys():
            pkgs = by_name[n]
            why = None
            if pkg in pkgs and n not in names and not any(i.endswith("." + n) for i in imports):  # an import shadows the package's class
                why = n
            else:
                for p in pkgs:
                    if p + "." + n in imports or (p + ".*" in imports) or any(i.startswith(p + "." + n + ".") for i in imports):
                        why = p + "." + n
                        break
            if why:
                hit[f] = "needs " + why + " (not built)"
                break
    return hit

def errors(log, ext):
    res = collections.OrderedDict()
    pat = re.compile(r"^(\S+?\.%s):\d+(?::\d+)?: error:? (.*)$" % ext)
    for line in open(log, encoding="utf-8", errors="replace"):
        m = pat.match(line.rstrip())
        if m:
            p = os.path.relpath(m.group(1), SNAP)
            res.setdefault(p, "does not compile yet: " + m.group(2)[:150])
    return res

def compile_round(built):
    os.makedirs(WORK, exist_ok=True)
    subprocess.run(["rm", "-rf", WORK + "/k", WORK + "/j"])
    cp = open("target/cp.txt").read().strip()
    kc = open("target/kc-cp.txt").read().strip()
    plugins = [("-Xplugin=" + j) for j in kc.split(":") if re.search("compose-compiler-plugin|parcelize-compiler|serialization-compiler-plugin", j)]
    gen = [os.path.join(d, f) for d, _, fs in os.walk(WORK + "/gen") for f in fs if f.endswith(".java")]
    kt = [SNAP + "/" + f for f in built if f.endswith(".kt")]
    java = [SNAP + "/" + f for f in built if f.endswith(".java")] + gen
    open(WORK + "/args-k", "w").write("\n".join(kt + java))
    r = subprocess.run(["java", "-Xmx%s" % os.environ.get("KOTLINC_XMX", "12g"), "-Xss16m", "-cp", kc,
                        "org.jetbrains.kotlin.cli.jvm.K2JVMCompiler", "-no-stdlib", "-no-reflect", "-jvm-target", "17",
                        "-nowarn", "-Xsuppress-version-warnings", "-Xnullability-annotations=@android.annotation:warn", *plugins, "-cp", cp, "-d", WORK + "/k", "@" + WORK + "/args-k"],
                       stdout=open(WORK + "/kotlin.log", "w"), stderr=subprocess.STDOUT)
    e = errors(WORK + "/kotlin.log", "kt")
    if r.returncode != 0 and not e:
        sys.exit("kotlinc failed without file errors: see %s/kotlin.log" % WORK)
    if e:
        return e
    open(WORK + "/args-j", "w").write("\n".join(java))
    r = subprocess.run(["javac", "-J-Xmx6g", "-encoding", "UTF-8", "-nowarn", "-proc:none", "-Xmaxerrs", "1000000",
                        "-d", WORK + "/j", "-cp", WORK + "/k:" + cp, "@" + WORK + "/args-j"],
                       stdout=open(WORK + "/java.log", "w"), stderr=subprocess.STDOUT)
    e = errors(WORK + "/java.log", "java")
    if r.returncode != 0 and not e:
        sys.exit("javac failed without file errors: see %s/java.log" % WORK)
    return e

def main():
    subprocess.run(["rm", "-rf", SNAP]); os.makedirs(SNAP)
    for top in ("src/main/java", "stubs"):
        if os.path.isdir(top):
            subprocess.run(["mkdir", "-p", SNAP + "/" + top]); subprocess.run(["cp", "-r", top + "/.", SNAP + "/" + top], check=True)
    os.chdir(SNAP)
    files = sources()
    os.chdir(ROOT)
    decided = read_list()
    out = collections.OrderedDict((p, w) for p, w in decided.items())
    for f in files:
        if re.search(r"\.\d+\.(java|kt)$", f) and f not in out:
            out[f] = "piece of " + re.sub(r"\.\d+\.", ".", os.path.basename(f)) + ": its members are to be merged into that class"
    info = index(files)
    subprocess.run(["rm", "-rf", WORK + "/gen"]); os.makedirs(WORK, exist_ok=True)
    subprocess.run(["cp", "-r", GEN, WORK + "/gen"], check=True)  # a snapshot: the R classes may be remade meanwhile
    for rnd in range(1, 100):
        built = [f for f in files if f not in out]
        print("round %d: %d built, %d left out" % (rnd, len(built), len(out)), flush=True)
        e = compile_round(built)
        for log in ("kotlin", "java"):
            if os.path.exists("%s/%s.log" % (WORK, log)):
                subprocess.run(["cp", "%s/%s.log" % (WORK, log), "%s/%s-%d.log" % (WORK, log, rnd)])
        if not e:
            break
        for f, w in e.items():
            out.setdefault(f, w)
        while True:
            d = dependents(set(out), info)
            if not d:
                break
            for f, w in d.items():
                out.setdefault(f, w)
        print("  %d files with errors; now %d left out" % (len(e), len(out)), flush=True)
    # tests that name a left-out class wait with it
    tests = [os.path.join(d, f) for d, _, fs in os.walk("src/test/java") for f in fs if f.endswith((".java", ".kt"))]
    tinfo = {}
    for f in tests:
        t = open(f, encoding="utf-8", errors="replace").read()
        m = re.search(r"^\s*package\s+([\w.]+)", t, re.M)
        tinfo[f] = (m.group(1) if m else "", {os.path.basename(f).split(".")[0]},
                    set(re.findall(r"^\s*import\s+(?:static\s+)?([\w.]*\w(?:\.\*)?)", t, re.M)), set(re.findall(r"\w+", t)))
    for f, w in dependents(set(out), {**info, **tinfo}).items():  # built twins still serve their names
        if f in tinfo:
            out[f] = w
    with open("not-built.txt", "w", encoding="utf-8") as w:
        w.write("# Files under src/main/java and stubs/ that the build leaves out, one path a line, then why.\n"
                "# Read by scripts/sources.sh; remade by scripts/not-built.py. The list only shrinks.\n")
        for f in sorted(out, key=lambda p: (p not in decided, p)):
            w.write("%s %s\n" % (f, out[f]))
    print("built: %d, left out: %d" % (len(files) - len(out), len(out)))
    readme()

BEGIN, END = "<!-- BEGIN not-built (scripts/not-built.py) -->", "<!-- END not-built -->"

def readme():
    """shows not-built.txt in README.md, between the markers"""
    lines = [l.rstrip("\n") for l in open("not-built.txt", encoding="utf-8") if l.strip() and not l.startswith("#")]
    r = open("README.md", encoding="utf-8").read()
    if BEGIN not in r:
        return
    body = "\n".join("    " + l for l in lines)
    r = r[:r.index(BEGIN) + len(BEGIN)] + "\n%d files:\n\n%s\n" % (len(lines), body) + r[r.index(END):]
    open("README.md", "w", encoding="utf-8").write(r)

if __name__ == "__main__":
    readme() if sys.argv[1:] == ["--readme"] else main()
